/*
 * Exposes a static postOnAnimation entry point that takes a view and a runnable.
 */
package com.roger.quickviewpage.photoview;

import android.view.View;

public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
    }
}
