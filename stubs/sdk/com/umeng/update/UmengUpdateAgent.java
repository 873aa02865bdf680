// Stand-in for the Umeng update SDK (com.umeng.update): the update check.
// Status 3 without a network, otherwise 1 (no update); 0 only when a response was configured with
// setUpdateResponse. The result is delivered later on the main thread, so a listener set right
// after update() still receives it.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;
    private static UpdateResponse available;

    /** The newer version that update() reports (null: none). */
    static void setUpdateResponse(UpdateResponse response) {
        available = response;
    }

    public static void update(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(context);
            }
        });
    }

    private static void deliver(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        int status;
        UpdateResponse response = null;
        if (info == null || !info.isConnected()) {
            status = 3;
        } else if (available != null) {
            status = 0;
            response = available;
            if (autoPopup) {
                showUpdateDialog(context, response);
            }
        } else {
            status = 1;
        }
        if (listener != null) {
            listener.onUpdateReturned(status, response);
        }
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener l) {
        listener = l;
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.log)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
