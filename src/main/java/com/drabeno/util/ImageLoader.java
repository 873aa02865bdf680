/*
 * Downloads images into the app's cache directory, naming each file by a hash of its URL, and
 * reuses that file on later requests unless a refresh is forced. All work runs on a shared pool of
 * three threads. The view variant decodes there and posts the bitmap to the main thread, while the
 * listener variant reports the path from the worker thread. Each download is written to a
 * temporary file and then renamed, so partial data never sits under the cached name.
 */
package com.drabeno.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.drabeno.basic.DrabenoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Images fetched over HTTP into the app's cache dir, loaded off the main thread. */
public class ImageLoader {
    /**
     * The pool is shared by all instances and static calls, so at most three loads run at once.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageMode mode;

    public ImageLoader() {
    }

    public void setMode(ImageMode mode) {
        this.mode = mode;
    }

    /** Shows url in view unless the view has been given another url meanwhile. */
    public void load(final String url, boolean enabled, final ImageView view) {
        if (!enabled) {
            return;
        }
        // The tag marks the latest url requested for this view. The posted runnable compares
        // against it, so a slow earlier load cannot overwrite a newer image, for example in a
        // reused list row.
        view.setTag(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = fetch(url, false);
                // Failures are silent, and the view keeps whatever it already showed.
                if (file == null) {
                    return;
                }
                // Decoding happens on the worker thread at full size; only setImageBitmap needs
                // the main thread.
                final Bitmap bitmap = loadBitmap(file.getPath());
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Fetches url (again when force) and reports on the worker thread. */
    public static void load(final String url, final boolean force, final ImageLoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = fetch(url, force);
                // This runs on the pool thread, so a listener that touches views must post to the
                // main thread itself.
                listener.onLoaded(file == null ? null : file.getPath(), file != null, "image", null);
            }
        });
    }

    public static Bitmap loadBitmap(String file) {
        return BitmapFactory.decodeFile(file);
    }

    /** Writes bitmap as a JPEG into the external cache dir. */
    public static File saveBitmap(Bitmap bitmap, String name) throws IOException {
        // The file goes to the external cache dir, unlike fetch, which uses the internal one. A
        // null name gets a stem made of the time and a random number.
        File file = new File(DrabenoApplication.getContext().getExternalCacheDir(),
                name == null ? NameUtil.uniqueName() + ".jpg" : name);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
        return file;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** The cached file of url, downloaded when missing or forced; null on failure. */
    private static File fetch(String url, boolean force) {
        try {
            File dir = DrabenoApplication.getContext().getCacheDir();
            // The file name is the MD5 of the whole url, query string included, so the same url
            // always maps to the same cache file.
            File file = new File(dir, StringUtils.hash(url));
            // With force set, the cached file is downloaded again and replaced.
            if (file.exists() && !force) {
                return file;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // The temp file is in the same directory, so a partial download never appears
                // under the cached name.
                File tmp = File.createTempFile("img", null, dir);
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // When the rename fails, the temp file is removed and the load counts as failed.
                if (!tmp.renameTo(file)) {
                    tmp.delete();
                    return null;
                }
                return file;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any exception, including a malformed url or an I/O error, becomes null.
            return null;
        }
    }
}
