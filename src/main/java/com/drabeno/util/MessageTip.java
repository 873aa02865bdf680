/*
 * Holds a context so a caller can show a short toast of any text with one call.
 */
package com.drabeno.util;

import android.content.Context;
import android.widget.Toast;

/** A short toast. */
public class MessageTip {
    private final Context context;

    public MessageTip(Context context) {
        this.context = context;
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
