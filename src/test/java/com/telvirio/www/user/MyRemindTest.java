/*
 * Checks the reminder list against three places that must stay in step: the server's reminders,
 * the local RemindStore and the alarms scheduled with AlarmManager. Reminders are added on the
 * server through UserService before the screen is opened. The tests then toggle a row through its
 * options dialog, swipe a row open and tap its delete holder, pull to refresh, retry after going
 * offline, and scroll to the end of a full page. Rows are read only after the list has been
 * measured and laid out by hand at a width of 480. Row positions are shifted by one because the
 * list header sits at position 0.
 */
package com.telvirio.www.user;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.MessageCallback;
import com.drabeno.service.http.UserService;
import com.drabeno.util.RemindStore;
import com.drabeno.widget.SlideView;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.entity.Remind;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My reminders lists, toggles and deletes the user's reminders. */
public class MyRemindTest extends AppTestCase {

    /**
     * Blocks until the server confirms the new reminder. A failure throws inside the callback.
     */
    private static void addRemindOnServer(long pid) {
        final boolean[] done = new boolean[1];
        RequestParams params = new RequestParams();
        params.put("pid", pid);
        UserService.getInstance().addRemind(params, new MessageCallback() {
            public void onSuccess(String msg) {
                done[0] = true;
            }

            public void onFailure(String code, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> done[0]);
    }

    /** The row view of list position i (0 = first reminder), laid out. */
    private static View row(MyRemindActivity mine, int i) {
        // A height of 2000 pixels lets every row of these short lists be laid out as a child.
        lay(mine, 2000);
        // Position 0 is the header, so reminder i sits at position i + 1. Subtracting the first
        // visible position turns that into a child index; for example, i = 1 with nothing scrolled
        // gives child 2.
        return mine.listView.getChildAt(i + 1 - mine.listView.getFirstVisiblePosition());
    }

    private static void lay(MyRemindActivity mine, int height) {
        mine.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        mine.listView.layout(0, 0, 480, height);
    }

    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.remind_appicon)).getDrawable()).getCreatedFromResId();
    }

    private static boolean armed(long pid) {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Scans every scheduled alarm for a PendingIntent whose saved intent carries remind_pid
        // equal to pid. A missing extra reads as 0, which no test uses as a pid.
        return shadowOf(am).getScheduledAlarms().stream()
                .anyMatch(a -> shadowOf(a.operation).getSavedIntent().getLongExtra("remind_pid", 0) == pid);
    }

    /** Options dialog of a row, then its toggle button. */
    private static String toggle(MyRemindActivity mine, int i) {
        ShadowToast.reset();
        // Tapping the row's app icon opens the options dialog, and its gcd_cancel button toggles
        // the reminder.
        row(mine, i).findViewById(R.id.remind_appicon).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.gcd_cancel).performClick();
        return waitForToast();
    }

    private static void touch(View v, int action, float x, float y) {
        // Each event uses the current uptime as both its down time and its event time.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void listTogglesAndSwipeDeletesWithStoreAndServerInStep() {
        registerUser();
        addRemindOnServer(1);
        addRemindOnServer(2);
        ZhuyeActivity main = Robolectric.buildActivity(ZhuyeActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        advance(0);
        UserFramgent.instance.getView().findViewById(R.id.pickup).performClick();
        MyRemindActivity mine = next(MyRemindActivity.class);
        waitFor(() -> mine.adapter.getCount() == 2);
        // Both reminders fit on the first page, so pageIndex stays at 1.
        assertEquals(1, mine.pageIndex);
        // Newest first; the listed reminders are kept in the store with their alarms.
        assertEquals(1, ((Remind) mine.adapter.getPageItem(1)).pid);
        // pid 1 was added first, so it is the second row. It starts open, is kept in the store and
        // has an armed alarm.
        assertEquals(R.drawable.remind_open, iconOf(row(mine, 1)));
        assertNotNull(new RemindStore().get(1));
        assertEquals(true, armed(1));

        // Closing the reminder swaps its icon, removes it from the store and cancels its alarm.
        assertEquals("提交成功", toggle(mine, 1));
        assertEquals(R.drawable.remind_close, iconOf(row(mine, 1)));
        assertNull(new RemindStore().get(1));
        assertEquals(false, armed(1));
        assertEquals("提交成功", toggle(mine, 1));
        assertEquals(R.drawable.remind_open, iconOf(row(mine, 1)));
        // Reopening stores the reminder again, with isclose 1, and arms its alarm again.
        assertEquals(1, new RemindStore().get(1).isclose);
        assertEquals(true, armed(1));

        // A swipe to the left reveals the delete holder of the row.
        View first = row(mine, 0);
        float y = first.getTop() + first.getHeight() / 2f;
        // The touch goes down at x = 400, moves left to 360 and then on to 100, a 300-pixel swipe
        // across the row's vertical middle.
        touch(mine.listView, MotionEvent.ACTION_DOWN, 400, y);
        touch(mine.listView, MotionEvent.ACTION_MOVE, 360, y);
        touch(mine.listView, MotionEvent.ACTION_MOVE, 100, y);
        touch(mine.listView, MotionEvent.ACTION_UP, 100, y);
        View delete = first.findViewById(R.id.remind_item);
        assertTrue(delete.getWidth() > 0);
        // The row is fully open when it has scrolled by exactly the width of its delete holder.
        assertEquals(delete.getWidth(), ((SlideView) first).getScrollX());
        ShadowToast.reset();
        // A tap at x = 440, near the right edge and inside the revealed holder, deletes row 0,
        // which is pid 2.
        touch(mine.listView, MotionEvent.ACTION_DOWN, 440, y);
        touch(mine.listView, MotionEvent.ACTION_UP, 440, y);
        assertEquals("删除提醒成功", waitForToast());
        assertEquals(1, mine.adapter.getCount());
        assertNull(new RemindStore().get(2));
        assertEquals(false, armed(2));

        // Pull to refresh shows the server's list: the kept reminder and a new one.
        addRemindOnServer(3);
        // A drag from y = 5 down to 400 pulls the list past its header and reloads it from the
        // server.
        touch(mine.listView, MotionEvent.ACTION_DOWN, 200, 5);
        touch(mine.listView, MotionEvent.ACTION_MOVE, 200, 200);
        touch(mine.listView, MotionEvent.ACTION_MOVE, 200, 400);
        touch(mine.listView, MotionEvent.ACTION_UP, 200, 400);
        waitFor(() -> mine.adapter.getCount() == 2);
        // The reloaded list is newest first: pid 3, then the kept pid 1.
        assertEquals(3, ((Remind) mine.adapter.getPageItem(0)).pid);
        assertEquals(1, ((Remind) mine.adapter.getPageItem(1)).pid);
    }

    @Test
    public void withoutNetworkThePanelRetryLoads() {
        registerUser();
        addRemindOnServer(3);
        online(false);
        MyRemindActivity mine = Robolectric.buildActivity(MyRemindActivity.class).setup().get();
        // Opening the screen without a network shows the panel, and the retry button below loads
        // the list once the network is back.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.no_net_view).getVisibility());

        online(true);
        mine.findViewById(R.id.refresh_btn).performClick();
        waitFor(() -> mine.adapter.getCount() == 1);
        assertEquals(View.GONE, mine.findViewById(R.id.no_net_view).getVisibility());
    }

    @Test
    public void theEndOfAFullPageAsksForTheNextPage() {
        registerUser();
        MyRemindActivity mine = Robolectric.buildActivity(MyRemindActivity.class).setup().get();
        // The screen's own first load must finish before rows are added by hand.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A full first page (15 rows), as the stand-in can list at most its 6 events' reminders.
        ArrayList<ChoiceItem> page = new ArrayList<ChoiceItem>();
        for (int i = 0; i < 15; i++) {
            Remind r = new Remind();
            r.title = "r" + i;
            page.add(r);
        }
        mine.adapter.addItems(page, false);
        // A height of 300 pixels shows only a few rows, so the end of the list has to be scrolled
        // into view.
        lay(mine, 300);
        assertEquals(1, mine.pageIndex);
        // After the header and the 15 rows, the footer is position 16. Scrolling 200 pixels at a
        // time until it shows asks for the next page.
        while (mine.listView.getLastVisiblePosition() < 16) {
            mine.listView.scrollListBy(200);
        }
        assertEquals(2, mine.pageIndex);
        waitFor(() -> !mine.isLoading);
        // The second page added nothing, so the count is still 15 once loading ends.
        assertEquals(15, mine.adapter.getCount());
    }
}
