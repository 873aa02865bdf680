/*
 * Loads images into ImageViews. loadBitmap tags the view with its url and tries the memory cache;
 * on a miss it passes a Request to ImageLoader. Request.onLoaded decodes and caches the file, then
 * posts itself to the main looper. Request.run holds results while off screen, drops them if the
 * view's tag has changed, and otherwise sets the bitmap. The active params come from addParams and
 * setOnScreen, and onScreen starts false, so nothing is shown before setOnScreen(key, true).
 */
package com.roger.quickviewpage.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.drabeno.util.ImageLoadListener;
import com.drabeno.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads images into ImageViews: the file comes through ImageLoader, is decoded off the main thread
 * down to the active params' size, and is set on the main thread while the view still waits for
 * that url. Results are held back while the screen is off (setOnScreen false).
 */
public class ImageWorker {

    public interface OnImageLoadedListener {
        /**
         * Called only after a bitmap is set; onImageLoadingStarted is called at once inside
         * loadBitmap.
         */
        void onImageLoaded();

        void onImageLoadingStarted();
    }

    /**
     * Listener of the most recent loadBitmap call.
     */
    OnImageLoadedListener mListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, ImageCache.ImageCacheParams> paramsByKey = new HashMap<String, ImageCache.ImageCacheParams>();
    /**
     * Volatile because decode and onLoaded read it on the loader's thread while setOnScreen can
     * switch it.
     */
    private volatile ImageCache.ImageCacheParams params;
    private final ImageCache cache = new ImageCache();
    private boolean onScreen;
    /**
     * Requests whose results came in while off screen, replayed in arrival order by setOnScreen.
     */
    private final ArrayList<Request> pending = new ArrayList<Request>();

    public static ImageWorker newInstance(Context context) {
        return new ImageWorker();
    }

    public void addParams(String key, ImageCache.ImageCacheParams p) {
        paramsByKey.put(key, p);
        // The first params added become active until setOnScreen picks a key.
        if (params == null) {
            params = p;
        }
    }

    public void setOnScreen(String key, boolean on) {
        // An unknown key keeps the current params but still sets onScreen.
        if (paramsByKey.containsKey(key)) {
            params = paramsByKey.get(key);
        }
        onScreen = on;
        if (on) {
            ArrayList<Request> ready = new ArrayList<Request>(pending);
            pending.clear();
            for (Request request : ready) {
                request.run();
            }
        }
    }

    public void loadBitmap(String url, ImageView v, OnImageLoadedListener l) {
        mListener = l;
        l.onImageLoadingStarted();
        // The tag records which url the view waits for; a later loadBitmap or cancelWork replaces
        // it, and run then drops the older result.
        v.setTag(url);
        Request request = new Request(url, v, l);
        if (params != null && params.memoryCacheEnabled) {
            request.bitmap = cache.get(url);
            if (request.bitmap != null) {
                // A cache hit runs on the caller's thread without a post, and is still held in
                // pending if off screen.
                request.run();
                return;
            }
        }
        ImageLoader.load(url, false, request);
    }

    public static void cancelWork(ImageView v) {
        // Any request still in flight for this view then finds a different tag and skips the view.
        v.setTag(null);
    }

    private Bitmap decode(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the bounds. E.g. 2000x1500 with 400x300 requested: 1000x750
        // and 500x375 both fit, 250 is below 400, so the sample is 4 and the result 500x375.
        BitmapFactory.decodeFile(file, options);
        int sample = 1;
        // Read once so that both bounds checks use the same params.
        ImageCache.ImageCacheParams p = params;
        if (p != null && p.reqWidth > 0 && p.reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= p.reqWidth
                    && options.outHeight / (sample * 2) >= p.reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file, options);
    }

    /**
     * One load: onLoaded runs on the loader's thread, run on the main thread.
     */
    private class Request implements ImageLoadListener, Runnable {
        final String url;
        final ImageView view;
        final OnImageLoadedListener listener;
        /**
         * Stays null when the load or the decode fails.
         */
        Bitmap bitmap;

        Request(String url, ImageView view, OnImageLoadedListener listener) {
            this.url = url;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onLoaded(String file, boolean success, String type, Object tag) {
            if (success) {
                bitmap = decode(file);
                ImageCache.ImageCacheParams p = params;
                if (bitmap != null && p != null && p.memoryCacheEnabled) {
                    cache.put(url, bitmap);
                }
            }
            // Posted in both cases, so the view also gets the failure path on the main thread.
            handler.post(this);
        }

        @Override
        public void run() {
            if (!onScreen) {
                pending.add(this);
                return;
            }
            // A view that was cancelled or now waits for another url drops the result.
            if (!url.equals(view.getTag())) {
                return;
            }
            // A failed load goes to ImageLoadedRunnable with the view, and listener.onImageLoaded
            // is not called here.
            if (bitmap == null) {
                new ImageLoadedRunnable(ImageWorker.this, view).run();
                return;
            }
            view.setImageBitmap(bitmap);
            listener.onImageLoaded();
        }
    }
}
