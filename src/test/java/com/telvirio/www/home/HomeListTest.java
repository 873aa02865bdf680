/*
 * Checks the Home tab's event list through Robolectric: the rows of the first page, the filter
 * reload, paging with load-more, pull-to-refresh and failure handling. Tests read the list state
 * straight from the home fragment (adapter, page, pageSize) after launching the main activity.
 * Loads are asynchronous, so each change is followed by a waitFor on the adapter count or a row
 * title. The helpers scroll the list by pixel steps, because rows only exist as child views while
 * they are in sight. The footer's text and visibility show whether more pages may follow.
 */
package com.telvirio.www.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabeno.config.AppConfig;
import com.drabeno.widget.MyListView;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.entity.Event;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's event list. */
public class HomeListTest extends AppTestCase {

    @Test
    public void firstPageFillsRowsAndFilterReloads() {
        HomeFramgent home = launchHome();
        // six seeded events, newest first
        assertEquals(6, home.adapter.getCount());
        View row = row(home.listView, 0);
        assertEquals("周末幸运抽奖", text(row, R.id.eventTitle));
        assertEquals("下载并注册幸运转盘即可参加", text(row, R.id.eventJoinCondition));
        assertEquals("最高奖励 60 元话费", text(row, R.id.awardCount));
        assertEquals("安装", text(row, R.id.eventAction));
        assertEquals(View.VISIBLE, row.findViewById(R.id.isrecommend).getVisibility());
        ImageView cover = (ImageView) row.findViewById(R.id.eventCover);
        // The cover is loaded asynchronously, so the width check waits for a bitmap drawable.
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertEquals(480, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        assertEquals("参与", text(row(home.listView, 2), R.id.eventAction));
        assertEquals("新用户注册礼", title(home, 1));

        // the second filter (type 2) puts the recommended events first
        RadioGroup filter = (RadioGroup) home.getView().findViewById(R.id.main_customers);
        // The reload is asynchronous, so the test waits for row 1's title to change rather than
        // for the count, which stays at 6.
        filter.getChildAt(1).performClick();
        waitFor(() -> "答题闯关赢大奖".equals(title(home, 1)));
        assertEquals(6, home.adapter.getCount());
        // Going back to the first filter restores the first order, with the registration event
        // again at row 1.
        filter.findViewById(R.id.rbtn_comment).performClick();
        waitFor(() -> "新用户注册礼".equals(title(home, 1)));
        assertEquals(View.GONE, home.getView().findViewById(R.id.load_progress).getVisibility());
    }

    @Test
    public void fullPageLoadsNextShortOrEmptyPageStopsAndPullReloadsFirstPage() {
        // Set before launch so that the first request already asks for 3 rows a page.
        HomeFramgent.getInstance().pageSize = 3;
        HomeFramgent home = launchHome();
        assertEquals(3, home.adapter.getCount());
        // 3 rows fill a page: the end of the list asks for page 2
        scrollToEnd(home.listView);
        waitFor(() -> home.adapter.getCount() == 6);
        assertEquals("答题闯关赢大奖", title(home, 3));
        assertEquals("加载更多", ((TextView) footer(home.listView).getChildAt(1)).getText().toString());
        // a load-more without network gives its page back
        online(false);
        scrollToEnd(home.listView);
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        // The failed request for page 3 leaves page at 2, so the next load-more asks for page 3
        // again.
        assertEquals(2, home.page);
        online(true);
        // tapping "加载更多" asks again: 6 rows are two full pages, page 3 comes back empty, the footer goes
        ((View) footer(home.listView).getParent()).performClick();
        waitFor(() -> footer(home.listView).getVisibility() == View.GONE);
        assertEquals(6, home.adapter.getCount());

        // pulling the top of the list reloads page 1, which replaces the rows
        home.pageSize = 4;
        pull(home.listView);
        waitFor(() -> home.adapter.getCount() == 4);
        assertEquals(1, home.page);
        assertEquals("周末幸运抽奖", title(home, 0));
        scrollToEnd(home.listView);
        waitFor(() -> home.adapter.getCount() == 6);
        // 6 rows with 4 a page: the last page was short, the end asks for nothing more
        scrollToEnd(home.listView);
        // advance(0) runs anything the scroll posted, so an extra request would show up in page;
        // page stays 2 and the footer text is unchanged.
        advance(0);
        assertEquals(2, home.page);
        assertEquals("加载更多", ((TextView) footer(home.listView).getChildAt(1)).getText().toString());
    }

    @Test
    public void serverFailureLeavesListEmptyAndNoNetworkShowsRetryPanel() {
        // Kept so the second half can restore the real prefix.
        String server = AppConfig.SERVER_URL;
        // every call under this prefix is answered with state 0
        AppConfig.SERVER_URL = server + "none/";
        HomeFramgent failed = launchHome();
        assertEquals(0, failed.adapter.getCount());
        assertEquals(0, failed.bannerFlipper.getChildCount());
        // A server failure is silent: empty list and banner, no toast, and the no-network panel
        // stays hidden.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, failed.getView().findViewById(R.id.nonetwork).getVisibility());

        AppConfig.SERVER_URL = server;
        HomeFramgent.instance = null;
        // Offline at launch, the panel shows and its settings button opens the system wireless
        // settings.
        online(false);
        Robolectric.buildActivity(ZhuyeActivity.class).setup();
        HomeFramgent home = HomeFramgent.instance;
        View panel = home.getView().findViewById(R.id.nonetwork);
        assertEquals(View.VISIBLE, panel.getVisibility());
        home.getView().findViewById(R.id.setting_network_bn).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app()).getNextStartedActivity().getAction());
        // a reload without network goes through the list callback: a toast
        ((RadioGroup) home.getView().findViewById(R.id.main_customers)).getChildAt(1).performClick();
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.adapter.getCount());

        online(true);
        // With the network back, the reload button hides the panel at once and the list and banner
        // fill again asynchronously.
        home.getView().findViewById(R.id.reload_btn).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> home.adapter.getCount() == 6 && home.bannerFlipper.getChildCount() == 4);
    }

    /**
     * Waits only for the progress bar to hide, so it also returns for the failed load where list
     * and banner stay empty.
     */
    private static HomeFramgent launchHome() {
        Robolectric.buildActivity(ZhuyeActivity.class).setup();
        HomeFramgent home = HomeFramgent.instance;
        waitFor(() -> home.getView().findViewById(R.id.load_progress).getVisibility() == View.GONE);
        return home;
    }

    private static String title(HomeFramgent home, int index) {
        // Returns null while the adapter has too few rows, so waitFor conditions can poll before
        // the rows arrive.
        return home.adapter.getCount() > index ? ((Event) home.adapter.getItem(index)).title : null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list's view of row index (list position index + 1, after the header), scrolled into sight. */
    private static View row(MyListView list, int index) {
        // Scrolls in 50 px steps, at most 100 times each way. The child index subtracts the first
        // visible position: index 2 with position 1 visible first is child 2.
        for (int i = 0; i < 100 && list.getFirstVisiblePosition() > index + 1; i++) {
            list.scrollListBy(-50);
        }
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < index + 1; i++) {
            list.scrollListBy(50);
        }
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
    }

    private static void scrollToEnd(MyListView list) {
        // getCount includes the header and footer, so this stops only once the footer is in sight;
        // gives up after 100 steps of 200 px.
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(200);
        }
    }

    /** The footer's content (progress, text). */
    private static ViewGroup footer(MyListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The footer sits at the last position. For that position the HeaderViewListAdapter
        // returns the footer view itself, and its child 0 holds the progress and the text.
        return (ViewGroup) ((ViewGroup) adapter.getView(list.getCount() - 1, null, list)).getChildAt(0);
    }

    /** A finger drawn down from the top of the list. */
    private static void pull(MyListView list) {
        // The list must be at its top first, or the drag would only scroll rows back instead of
        // pulling.
        for (int i = 0; i < 100 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-200);
        }
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves every 50 px from y 10 to 610, with timestamps equal to y in ms, so the drag spans
        // 600 px before the up at 700 ms.
        for (int y = 10; y <= 610; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
    }
}
