/*
 * Tests the reminder clock on an event row and on the event detail screen. A guest is sent to
 * login. A registered user's click stores a Remind locally and arms an hourly alarm for the event.
 * The reminder also reaches the server, and a long press opens My reminders. Helpers read the
 * alarm back through Robolectric's AlarmManager shadow, matched on the event's id extra. They also
 * poll the server list until the reminder appears. Each row lookup lays the list out again, so
 * icon checks see the row as currently bound.
 */
package com.telvirio.www.home;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.ListCallback;
import com.drabeno.entity.User;
import com.drabeno.service.http.UserService;
import com.drabeno.util.RemindStore;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.entity.Event;
import com.telvirio.www.entity.Remind;
import com.telvirio.www.user.LoginActivity;
import com.telvirio.www.user.MyRemindActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting a reminder from an event row and from the detail. */
public class RemindButtonTest extends AppTestCase {

    /**
     * Waits only until the adapter has rows, enough for the tests to pick events by page index.
     */
    private static HomeFramgent home() {
        Robolectric.buildActivity(ZhuyeActivity.class).setup();
        HomeFramgent home = HomeFramgent.instance;
        waitFor(() -> home.adapter.getCount() > 0);
        return home;
    }

    /** The list row now showing the event with this title. */
    private static View row(ListView list, String title) {
        // A 480 by 4000 px layout makes the list hold many rows as children at once, so the search
        // below can find the row without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.eventTitle);
            // Header and footer views have no title view, hence the null check. An unmatched title
            // ends the search with an AssertionError.
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static int iconOf(View button) {
        // Icons are compared by the resource id each drawable was created from, through the
        // Robolectric shadow.
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    /** The hourly alarm armed for the event, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(long pid) {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            // Matches alarms on the saved intent's remind_pid extra; an intent without it reads as
            // 0.
            Intent fired = shadowOf(a.operation).getSavedIntent();
            if (fired.getLongExtra("remind_pid", 0) == pid) {
                return a;
            }
        }
        return null;
    }

    private static boolean serverLists(long pid) {
        // One-element holders let the callback write results that the test thread reads after the
        // wait.
        final List<ChoiceItem> got = new ArrayList<ChoiceItem>();
        final boolean[] done = new boolean[1];
        // Asks for page 1 of 15 reminders. Both outcomes set done, so a failure ends the wait with
        // an empty list and a false result, and waitFor polls again.
        UserService.getInstance().getUserRemind(1, 15, new ListCallback() {
            public void onSuccess(ArrayList<ChoiceItem> list) {
                got.addAll(list);
                done[0] = true;
            }

            public void onFailure(String code, String msg) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return got.stream().anyMatch(r -> ((Remind) r).pid == pid);
    }

    @Test
    public void rowClockNeedsLoginThenKeepsArmsAndSendsTheReminder() {
        HomeFramgent home = home();
        Event event = (Event) home.adapter.getPageItem(0);
        View clock = row(home.listView, event.title).findViewById(R.id.pzAction);
        assertEquals(R.drawable.index_clock_normal, iconOf(clock));

        clock.performClick();
        next(LoginActivity.class);
        // The guest click opens login and stores nothing for the event.
        assertNull(new RemindStore().get(event.id));

        User user = registerUser();
        clock.performClick();
        // After registering, the same click stores a reminder for this user with isclose 1 and the
        // event's remind time.
        Remind kept = new RemindStore().get(event.id);
        assertEquals(user.id, kept.uid);
        assertEquals(1, kept.isclose);
        assertEquals(event.remindtime, kept.remindtime);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(event.id);
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm repeats hourly and first fires on the hour, later than now.
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The row is looked up again so the icon check reads the view as now bound.
        clock = row(home.listView, event.title).findViewById(R.id.pzAction);
        assertEquals(R.drawable.index_clock_selected, iconOf(clock));

        // A click on an armed clock shows the hint toast.
        clock.performClick();
        assertEquals("已设置提醒,长按查看所有提醒", ShadowToast.getTextOfLatestToast());

        // The stand-in got it (addremind), and the long press opens My reminders.
        waitFor(() -> serverLists(event.id));
        clock.performLongClick();
        next(MyRemindActivity.class);
    }

    @Test
    public void detailClockSetsTheReminderAndLongPressNeedsLogin() {
        HomeFramgent home = home();
        Event event = (Event) home.adapter.getPageItem(1);
        row(home.listView, event.title).findViewById(R.id.item_layout).performClick();
        EventDetailActivity guest = nextWhenStarted(EventDetailActivity.class);
        // As a guest, a long press on the detail clock leads to login.
        guest.findViewById(R.id.event_favorite).performLongClick();
        next(LoginActivity.class);

        registerUser();
        guest.findViewById(R.id.event_favorite).performLongClick();
        next(MyRemindActivity.class);
        // A second detail screen is built from the same intent, now created while a user is
        // registered.
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                guest.getIntent()).setup().get();
        View clock = detail.findViewById(R.id.event_favorite);
        assertEquals(R.drawable.icon_wan_n, iconOf(clock));
        clock.performClick();
        assertEquals(R.drawable.ic_alarm_active, iconOf(clock));
        // The click sets wan to 1, stores the reminder and arms its alarm, as the row clock does.
        assertEquals(1, detail.event.wan);
        assertNotNull(new RemindStore().get(event.id));
        assertNotNull(alarmFor(event.id));
        clock.performLongClick();
        next(MyRemindActivity.class);
    }

    @Test
    public void longPressOnARowClockOpensMyRemindersAndSetsNone() {
        HomeFramgent home = home();
        registerUser();
        Event event = (Event) home.adapter.getPageItem(2);
        View clock = row(home.listView, event.title).findViewById(R.id.pzAction);
        long t = SystemClock.uptimeMillis();
        // A real press is used instead of performLongClick: the clock is moved past the long-press
        // timeout plus 200 ms while the finger stays down.
        clock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        advance(ViewConfiguration.getLongPressTimeout() + 200);
        clock.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // advance(0) runs any work the release posted. The stored reminder then stays null, so a
        // long press opens My reminders without also setting one.
        advance(0);
        next(MyRemindActivity.class);
        assertNull(new RemindStore().get(event.id));
    }

    private static <T extends android.app.Activity> T nextWhenStarted(Class<T> type) {
        // Some starts happen asynchronously, so this waits for one before next() takes it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(type);
    }
}
