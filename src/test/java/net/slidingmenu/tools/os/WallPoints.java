package net.slidingmenu.tools.os;

import android.content.Context;

/** Test access to the offer-wall stand-in's package-private points. */
public final class WallPoints {
    public static void award(Context context, int points) {
        slidingbtxc.getInstance(context).award(points);
    }

    public static int balance(Context context) {
        return slidingbtxc.getInstance(context).balance();
    }
}
