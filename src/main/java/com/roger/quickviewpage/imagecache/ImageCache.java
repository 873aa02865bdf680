package com.roger.quickviewpage.imagecache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * A small memory cache of decoded bitmaps, used by ImageWorker when the active params enable it.
 */
public class ImageCache {

    /**
     * Decode size and cache use for one screen of ImageWorker.
     */
    public static class ImageCacheParams {
        public int reqWidth;
        public int reqHeight;
        public boolean memoryCacheEnabled;

        public ImageCacheParams() {
        }
    }

    /** Holds up to 20 bitmaps. */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(20);

    public Bitmap get(String url) {
        return memoryCache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        memoryCache.put(url, bitmap);
    }
}
