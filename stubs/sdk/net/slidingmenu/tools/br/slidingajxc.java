// Stand-in for the banner-ad SDK (net.slidingmenu.tools): the banner size.
package net.slidingmenu.tools.br;

public class slidingajxc {
    public static final slidingajxc FIT_SCREEN = new slidingajxc();

    private slidingajxc() {
    }
}
