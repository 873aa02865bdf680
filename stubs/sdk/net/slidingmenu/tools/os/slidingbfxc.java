// Stand-in for the offer-wall SDK (net.slidingmenu.tools): the state passed to slidingbsxc.
package net.slidingmenu.tools.os;

public class slidingbfxc {
}
