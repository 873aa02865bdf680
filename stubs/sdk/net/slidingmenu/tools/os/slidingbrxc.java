// Stand-in for the offer-wall SDK (net.slidingmenu.tools): listener of the points balance.
package net.slidingmenu.tools.os;

public interface slidingbrxc {
    void sliftsd(int balance);
}
