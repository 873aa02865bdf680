// Stand-in for the banner-ad SDK (net.slidingmenu.tools): banner listener.
package net.slidingmenu.tools.br;

public interface slidingamxcListener {
    void sliblsd(slidingamxc banner);

    void slibmsd(slidingamxc banner);

    void slibtsd(slidingamxc banner);
}
