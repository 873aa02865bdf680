/*
 * Receives the result of a static ImageLoader.load fetch.
 */
package com.drabeno.util;

public interface ImageLoadListener {
    void onLoaded(String file, boolean success, String type, Object tag);
}
