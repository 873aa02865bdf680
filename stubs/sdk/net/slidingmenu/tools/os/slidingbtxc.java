// Stand-in for the offer-wall SDK (net.slidingmenu.tools): the points manager.
// The balance starts at 0 and is kept in SharedPreferences. Only award(int) adds points; it is
// package-private, so only the offer dialog (slidingbnxc) or a test in this package can call it.
package net.slidingmenu.tools.os;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class slidingbtxc {
    private static slidingbtxc instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final List<slidingbrxc> listeners = new ArrayList<slidingbrxc>();
    private final List<slidingbsxc> stateListeners = new ArrayList<slidingbsxc>();

    private slidingbtxc(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("slidingmenu_points", Context.MODE_PRIVATE);
    }

    /** One manager per application; it keeps the application context. */
    public static synchronized slidingbtxc getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new slidingbtxc(app);
        }
        return instance;
    }

    public synchronized void addListener(slidingbrxc listener) {
        listeners.add(listener);
    }

    public synchronized void addStateListener(slidingbsxc listener) {
        stateListeners.add(listener);
    }

    /** Spends n points (the balance does not go below 0). Calls no listener. */
    public synchronized void slidjsd(int n) {
        prefs.edit().putInt("balance", Math.max(0, balance() - n)).commit();
    }

    synchronized int balance() {
        return prefs.getInt("balance", 0);
    }

    /** Adds n points, then tells every listener the new balance on the main thread. */
    synchronized void award(int n) {
        final int balance = balance() + n;
        prefs.edit().putInt("balance", balance).commit();
        final List<slidingbrxc> points = new ArrayList<slidingbrxc>(listeners);
        final List<slidingbsxc> states = new ArrayList<slidingbsxc>(stateListeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (slidingbrxc l : points) {
                    l.sliftsd(balance);
                }
                for (slidingbsxc l : states) {
                    l.slifusd(context, new slidingbfxc());
                }
            }
        });
    }
}
