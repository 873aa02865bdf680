/*
 * Keeps one loading dialog in a static field. Opening a new one first dismisses the old one, and
 * closing drops the reference.
 */
package com.drabeno.basic;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The shared loading indicator.
 */
public class DrabenoAlertDialog {
    private static ProgressDialog dialog;

    public static void loadDialog(Context context) {
        closeDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null) {
            try {
                // A failing dismiss is ignored, and the field is still cleared.
                dialog.dismiss();
            } catch (Exception e) {
            }
            dialog = null;
        }
    }
}
