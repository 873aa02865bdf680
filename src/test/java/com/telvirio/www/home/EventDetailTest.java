/*
 * Robolectric tests open an event's detail screen from the home list and check its texts and
 * images. They also cover the action label, which depends on how the event opens and whether its
 * package is installed, and failed loads that start nothing. The image viewer's paging, dots and
 * tap-to-close are tested too. launchHome waits for the six events, and open(index) taps a row and
 * builds the detail screen from the intent the tabs screen started for result. That intent is kept
 * in request, so a test can hand the detail's result back to the tabs screen.
 */
package com.telvirio.www.home;

import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabeno.config.AppConfig;
import com.drabeno.image.ImageDetailActivity;
import com.drabeno.widget.MyListView;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Event detail, image viewer. */
public class EventDetailTest extends AppTestCase {
    private ZhuyeActivity main;
    private HomeFramgent home;
    /**
     * Set by open, and used to return the detail screen's result to main as if the system
     * delivered it.
     */
    private ShadowActivity.IntentForResult request;

    @Test
    public void rowOpensDetailAndBackHandsEventToRow() {
        launchHome();
        EventDetailActivity detail = open(1);
        // The loading dialog is dismissed once the detail has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("新用户注册礼", text(detail, R.id.title_textview));
        assertEquals("下载并注册新人礼包即可参加", text(detail, R.id.condition_textview));
        assertEquals("最高奖励 50 元话费", text(detail, R.id.money_view));
        assertEquals("活动结束后七个工作日内发放奖励", text(detail, R.id.content_textview));
        assertEquals("(0)", text(detail, R.id.comment_count));
        assertTrue(text(detail, R.id.pubtime).contains(" 至 "));
        assertEquals("安装", text(detail, R.id.action_button));
        assertEquals("点击下载新人礼包", text(detail, R.id.action_hint));
        ImageView poster = (ImageView) detail.findViewById(R.id.poster_imageview);
        waitFor(() -> poster.getDrawable() instanceof BitmapDrawable);
        // The poster bitmap is decoded at a width of 480.
        assertEquals(480, ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth());
        ViewGroup images = (ViewGroup) detail.findViewById(R.id.imgcontent_layout);
        assertEquals(2, images.getChildCount());
        View image = images.getChildAt(1).findViewById(R.id.image);
        waitFor(() -> image.getBackground() instanceof BitmapDrawable);
        assertEquals(800, ((BitmapDrawable) image.getBackground()).getBitmap().getHeight());

        // Before the result is returned, the detail screen holds a different Event object from the
        // list's item 1.
        assertNotSame(detail.event, home.adapter.getItem(1));
        detail.onBackPressed();
        // Leaving with back sets result code 100.
        assertEquals(100, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(request.intent, 100, shadowOf(detail).getResultIntent());
        // Delivering that result puts the detail's own Event object at list position 1.
        assertSame(detail.event, home.adapter.getItem(1));
    }

    @Test
    public void actionButtonFollowsOpenWayAndInstalledApp() {
        // With the event's package installed, event 1's action becomes open instead of install.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.sample.newbie";
        shadowOf(app().getPackageManager()).installPackage(app);
        launchHome();
        EventDetailActivity detail = open(1);
        assertEquals("打开", text(detail, R.id.action_button));
        assertEquals("点击打开新人礼包", text(detail, R.id.action_hint));
        detail.findViewById(R.id.back_button).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(100, shadowOf(detail).getResultCode());

        detail = open(2);
        assertEquals("限时抢红包", detail.event.title);
        // Event 2 opens a different way, so its button reads the join label with its own hint.
        assertEquals("参与", text(detail, R.id.action_button));
        assertEquals("点击参与，进入微信参与活动", text(detail, R.id.action_hint));
    }

    @Test
    public void failedDetailShowsMessageAndOpensNothing() {
        launchHome();
        online(false);
        // Offline, the failure shows as a toast at once, with no loading dialog left showing.
        row(0).performClick();
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        online(true);
        // The extra path segment makes the request reach a path the server does not have. The
        // server's message then shows as a toast, and no activity starts.
        AppConfig.SERVER_URL = AppConfig.SERVER_URL + "none/";
        row(0).performClick();
        waitFor(() -> "接口不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void imageTapOpensViewerThatPagesWithDotsAndClosesOnTap() {
        launchHome();
        EventDetailActivity detail = open(0);
        ViewGroup images = (ViewGroup) detail.findViewById(R.id.imgcontent_layout);
        assertEquals(3, images.getChildCount());
        // Tapping the second of event 0's three images opens the viewer at index 1 with three
        // dots.
        images.getChildAt(1).performClick();
        ImageDetailActivity viewer = next(ImageDetailActivity.class);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.imageDetailPager);
        ViewGroup dots = (ViewGroup) viewer.findViewById(R.id.indicator_group);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, dots.getChildCount());
        assertEquals(1, focusedDot(dots));
        ImageView photo = photo(pager);
        assertTrue(ImageDetailActivity.images[1].endsWith("/files/event6_img2.png"));
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(480, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        pager.setCurrentItem(2);
        assertEquals(2, focusedDot(dots));
        ImageView last = photo(pager);
        waitFor(() -> last.getDrawable() instanceof BitmapDrawable);
        long t = SystemClock.uptimeMillis();
        // A down and up at (160, 200), 50 ms apart and with no move, make a single tap.
        last.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
        last.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 200, 0));
        // The clock is advanced 500 ms before the check, so a close posted with a delay has run.
        advance(500);
        assertTrue(viewer.isFinishing());
    }

    private void launchHome() {
        main = Robolectric.buildActivity(ZhuyeActivity.class).setup().get();
        home = HomeFramgent.instance;
        // The home list shows six events once the first load finishes.
        waitFor(() -> home.adapter.getCount() == 6);
    }

    /** Taps row index and builds the detail screen the fragment starts for result 100. */
    private EventDetailActivity open(int index) {
        row(index).performClick();
        // The start is queued asynchronously, so the test waits for it and then takes the intent,
        // which open later reuses as request.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EventDetailActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(EventDetailActivity.class, request.intent).setup().get();
    }

    /** The tappable layout of row index, scrolled into sight (the list's header is position 0). */
    private View row(int index) {
        MyListView list = home.listView;
        // Row index sits at list position index + 1. The list scrolls in 50-pixel steps until that
        // position is visible, at most 100 steps each way.
        for (int i = 0; i < 100 && list.getFirstVisiblePosition() > index + 1; i++) {
            list.scrollListBy(-50);
        }
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < index + 1; i++) {
            list.scrollListBy(50);
        }
        // Children are counted from the first visible position. For example, index 2 with first
        // visible position 1 gives child 2.
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition()).findViewById(R.id.item_layout);
    }

    private static String text(EventDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The photo of the pager's current page. */
    private static ImageView photo(ViewPager pager) {
        // Pages are matched by their URL tag, since the pager's children are not looked up by page
        // index.
        String url = ImageDetailActivity.images[pager.getCurrentItem()];
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView view = (ImageView) pager.getChildAt(i).findViewById(R.id.imageView);
            if (url.equals(view.getTag())) {
                return view;
            }
        }
        throw new AssertionError("no page shows " + url);
    }

    private static int focusedDot(ViewGroup dots) {
        int focused = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // At most one dot may use the focused drawable. The result is -1 if none does.
            if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.page_indicator_focused) {
                assertEquals(-1, focused);
                focused = i;
            }
        }
        return focused;
    }
}
