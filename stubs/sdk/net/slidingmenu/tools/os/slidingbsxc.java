// Stand-in for the offer-wall SDK (net.slidingmenu.tools): listener of offer state changes.
package net.slidingmenu.tools.os;

import android.content.Context;

public interface slidingbsxc {
    void slifusd(Context context, slidingbfxc state);
}
