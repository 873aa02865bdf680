/*
 * Robolectric tests walk the app's start-up path: the splash screen holds for at least 2.5 seconds
 * of uptime, then opens the guide on the first launch and the tabs screen on a later one. The
 * guide pager's start button appears only on the last of its four pages. The tab buttons swap
 * which of the three fragments is shown. Back must be pressed twice to exit, and a first press
 * more than two seconds old no longer counts. The first test builds both launches in one method,
 * so the second launch sees whatever the first one left behind.
 */
package com.telvirio.www;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.telvirio.www.home.HomeFramgent;
import com.telvirio.www.setting.SettingFramgent;
import com.telvirio.www.user.UserFramgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, guide, main tabs. */
public class LaunchTest extends AppTestCase {

    @Test
    public void firstLaunchOpensGuideAndLaterLaunchesOpenTabs() {
        // Uptime is read before the build so that the check below covers all the time the splash
        // held the window during setup.
        long start = SystemClock.uptimeMillis();
        // Robolectric runs the splash animations to their end while the window is shown.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash must not move on before 2500 ms of uptime have passed.
        assertTrue(SystemClock.uptimeMillis() - start >= 2500);
        // The first launch must lead to the guide. The splash then finishes itself, so back cannot
        // return to it.
        next(GuidenceActivity.class);
        assertTrue(welcome.isFinishing());

        // This is a second launch in the same test, so it is expected to skip the guide and open
        // the tabs screen.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(ZhuyeActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void guidePagesShowStartButtonOnlyOnLastPage() {
        GuidenceActivity guide = Robolectric.buildActivity(GuidenceActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidence_view);
        View start = guide.findViewById(R.id.guidence_button);
        // The guide has four pages. The start button is hidden on page 0.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        // Index 3 is the last page (count 4 minus 1).
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Only the current page's indicator is built from the focused drawable. The check uses the
        // resource id each background was created from.
        assertEquals(R.drawable.page_indicator_focused, shadowOf(guide.indicators.get(3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.page_indicator, shadowOf(guide.indicators.get(0).getBackground()).getCreatedFromResId());
        // Going back to page 2 hides the button again, so its visibility follows the current page
        // and is not a one-time reveal.
        pager.setCurrentItem(2);
        assertEquals(View.GONE, start.getVisibility());

        // The pager must be back on the last page first, because the button is hidden on page 2.
        pager.setCurrentItem(3);
        start.performClick();
        next(ZhuyeActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tabsShowOneFragmentAndBackTwiceExits() {
        ZhuyeActivity main = Robolectric.buildActivity(ZhuyeActivity.class).setup().get();
        assertTrue(HomeFramgent.instance.isVisible());

        main.findViewById(R.id.main_tab_user).performClick();
        // A fragment transaction commits later on the main thread, so advance(0) runs before the
        // visibility checks.
        advance(0);
        assertTrue(UserFramgent.instance.isVisible());
        // The previous fragment is hidden, not removed, so it stays added.
        assertTrue(HomeFramgent.instance.isHidden());

        main.findViewById(R.id.main_tab_settingTab).performClick();
        advance(0);
        assertTrue(SettingFramgent.instance.isVisible());
        assertTrue(UserFramgent.instance.isHidden());

        main.findViewById(R.id.main_tab_homeTab).performClick();
        advance(0);
        assertTrue(HomeFramgent.instance.isVisible());
        assertTrue(SettingFramgent.instance.isHidden());

        // The first press only shows the toast and leaves the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press straight after the first finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressIsForgottenAfterTwoSeconds() throws Exception {
        ZhuyeActivity main = Robolectric.buildActivity(ZhuyeActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // This is a real sleep of 2300 ms, past the two-second window, so the second press counts
        // as a fresh first press.
        Thread.sleep(2300);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
    }
}
