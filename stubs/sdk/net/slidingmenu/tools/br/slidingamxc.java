// Stand-in for the banner-ad SDK (net.slidingmenu.tools): a banner view showing the text "广告".
package net.slidingmenu.tools.br;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

public class slidingamxc extends LinearLayout {

    public slidingamxc(Context context, slidingajxc size) {
        super(context);
        TextView text = new TextView(context);
        text.setText("广告");
        addView(text);
    }

    /** Reports the banner as received, on the main thread. */
    public void slicdsd(final slidingamxcListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.slibmsd(slidingamxc.this);
            }
        });
    }
}
