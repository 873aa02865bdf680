// Stand-in for the offer-wall SDK (net.slidingmenu.tools): the offer wall screen.
// sligqsd() lists offers in a dialog; picking one awards its points to the points manager.
package net.slidingmenu.tools.os;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class slidingbnxc {
    private static final String[] OFFERS = { "试玩任务一", "试玩任务二", "试玩任务三" };
    private static final int[] POINTS = { 10, 20, 50 };

    private final Context context;

    private slidingbnxc(Context context) {
        this.context = context;
    }

    /** Keeps the given Activity, which shows the dialog. */
    public static slidingbnxc getInstance(Context context) {
        return new slidingbnxc(context);
    }

    public void sligqsd() {
        String[] labels = new String[OFFERS.length];
        for (int i = 0; i < OFFERS.length; i++) {
            labels[i] = OFFERS[i] + "  +" + POINTS[i] + "积分";
        }
        new AlertDialog.Builder(context)
                .setTitle("积分墙")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        slidingbtxc.getInstance(context).award(POINTS[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
