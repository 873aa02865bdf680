/*
 * Drives the Home tab's ad banner in Robolectric. Each test builds the main activity, reads the
 * home fragment from its static instance and acts on the flipper with synthetic touches. The first
 * test checks the four served ads, the indicator dots, one timed flip and two swipes. It then
 * relaunches against a failing server prefix and expects the same ads in the same order. The
 * second taps each ad in turn, as a guest and after registering. The third checks that an offline,
 * empty banner ignores touches.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabeno.config.AppConfig;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.entity.Adv;
import com.telvirio.www.setting.CommonWebViewActivity;
import com.telvirio.www.user.ProvideEventActivity;
import com.telvirio.www.user.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's ad banner. */
public class HomeBannerTest extends AppTestCase {

    @Test
    public void adsFromServerAreCachedForNextLaunchAndFlip() {
        HomeFramgent home = launchHome();
        ViewGroup dots = (ViewGroup) home.getView().findViewById(R.id.dots_group);
        assertEquals(4, dots.getChildCount());
        assertEquals(0, focusedDot(dots));
        View image = home.bannerFlipper.getChildAt(0).findViewById(R.id.image);
        // The banner image arrives asynchronously, so the width check waits until the background
        // has become a bitmap.
        waitFor(() -> image.getBackground() instanceof BitmapDrawable);
        assertEquals(720, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());
        String served = names(home);
        assertEquals("注册有礼,提交活动线索,新春签到送好礼,活动规则", served);

        // Moving the clock by one flip interval makes the flipper advance exactly once, from child
        // 0 to child 1, and the focused dot follows it.
        advance(AppConfig.FLIP_INTERVAL);
        assertEquals(1, home.bannerFlipper.getDisplayedChild());
        assertEquals(1, focusedDot(dots));
        // A finger from 300 to 100 is a leftward swipe and moves forward (1 to 2); the reverse
        // swipe below moves back (2 to 1).
        touch(home.bannerFlipper, 300, 100);
        assertEquals(2, home.bannerFlipper.getDisplayedChild());
        assertEquals(2, focusedDot(dots));
        touch(home.bannerFlipper, 100, 300);
        assertEquals(1, home.bannerFlipper.getDisplayedChild());
        assertEquals(1, focusedDot(dots));

        // next launch, the server failing: the banner comes from the adv table, in the same order
        AppConfig.SERVER_URL = AppConfig.SERVER_URL + "none/";
        // Without clearing the static instance, launchHome would read the first fragment instead
        // of the one built by the new activity.
        HomeFramgent.instance = null;
        HomeFramgent cached = launchHome();
        assertEquals(4, cached.bannerFlipper.getChildCount());
        assertEquals(served, names(cached));
    }

    @Test
    public void tapOpensByAdType() {
        HomeFramgent home = launchHome();
        View flipper = home.bannerFlipper;
        // Each tap acts on the ad now shown, and each 300-to-100 swipe moves one ad forward, so
        // the taps walk ads 0, 1, 2 and 3 in order.
        touch(flipper, 100, 100);
        next(RegisterActivity.class);
        touch(flipper, 300, 100);
        touch(flipper, 100, 100);
        assertEquals("还没有注册,请先注册也可得积分哦~", ShadowToast.getTextOfLatestToast());
        next(RegisterActivity.class);

        // type 3 opens the event whose id is the ad's value
        touch(flipper, 300, 100);
        touch(flipper, 100, 100);
        // The detail screen starts only after an asynchronous step, so the test waits for a
        // started activity before taking it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        EventDetailActivity detail = next(EventDetailActivity.class);
        assertEquals(1, detail.event.id);
        assertEquals("新春签到送好礼", ((TextView) detail.findViewById(R.id.title_textview)).getText().toString());

        touch(flipper, 300, 100);
        touch(flipper, 100, 100);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动规则", page.getStringExtra("title"));
        assertEquals(AppConfig.SERVER_URL + "page/rule", page.getStringExtra("url"));

        // After registering, the swipe from ad 3 wraps to ad 0, whose tap now gives the
        // already-registered toast. The next ad, 1, opens the event-submission screen instead of
        // asking to register.
        registerUser();
        touch(flipper, 300, 100);
        touch(flipper, 100, 100);
        assertEquals("您已经注册", ShadowToast.getTextOfLatestToast());
        touch(flipper, 300, 100);
        touch(flipper, 100, 100);
        next(ProvideEventActivity.class);
    }

    @Test
    public void touchOnTheEmptyBannerOfflineDoesNothing() {
        // Offline, the banner has no children and the no-network panel shows, so neither a tap nor
        // a flip interval may start an activity.
        online(false);
        Robolectric.buildActivity(ZhuyeActivity.class).setup();
        View home = HomeFramgent.instance.getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.nonetwork).getVisibility());
        touch(home.findViewById(R.id.main_ad), 100, 100);
        advance(AppConfig.FLIP_INTERVAL);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Waits for both the hidden progress bar and four flipper children, so callers can index the
     * children at once.
     */
    private static HomeFramgent launchHome() {
        Robolectric.buildActivity(ZhuyeActivity.class).setup();
        HomeFramgent home = HomeFramgent.instance;
        waitFor(() -> home.getView().findViewById(R.id.load_progress).getVisibility() == View.GONE
                && home.bannerFlipper.getChildCount() == 4);
        return home;
    }

    /**
     * Joins the ad names of adList with bare commas, for example ads A and B give "A,B", so two
     * launches can be compared in one string.
     */
    private static String names(HomeFramgent home) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < home.adList.size(); i++) {
            sb.append(i > 0 ? "," : "").append(((Adv) home.adList.get(i)).ad_name);
        }
        return sb.toString();
    }

    /**
     * Returns the index of the one dot drawn from the focused resource, or -1 when none is. The
     * inner assert fails if two dots are focused.
     */
    private static int focusedDot(ViewGroup dots) {
        int focused = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.indicator_bg_focused) {
                assertEquals(-1, focused);
                focused = i;
            }
        }
        return focused;
    }

    /** A finger from x to x2 across the banner: a tap when they are equal, else a swipe. */
    private static void touch(View v, float x, float x2) {
        // All three events share the down time t; the move and the up come 10 and 20 ms later at
        // x2, always at height 50.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, 50, 0));
    }
}
