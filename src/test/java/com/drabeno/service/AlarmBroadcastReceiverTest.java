/*
 * Checks that saving a reminder through RemindStore schedules an alarm, and that sending it posts
 * a notification only when the reminder's hour is the current hour. remindAt saves the reminder
 * and picks its alarm from Robolectric's scheduled ones by the remind_pid extra. fire sends that
 * PendingIntent and looks the notification up by its text. The expected sound or vibration
 * defaults follow the voice and shake values stored in systemSp.
 */
package com.drabeno.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.entity.User;
import com.drabeno.util.RemindStore;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.entity.Remind;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The hourly alarm notifies at the reminder's hour, with sound/vibration per settings. */
public class AlarmBroadcastReceiverTest extends AppTestCase {

    /** Saves an open reminder hoursFromNow (which arms its alarm) and returns that alarm. */
    private static PendingIntent remindAt(User user, long pid, int hoursFromNow) {
        // Wraps past midnight: at 23 o'clock with hoursFromNow 1 the hour is (23 + 1) % 24 = 0,
        // written "00:00".
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + hoursFromNow) % 24;
        Remind r = new Remind();
        r.uid = user.id;
        r.pid = pid;
        r.title = "活动" + pid;
        r.remindtime = String.format("%02d:00", hour);
        r.isclose = 1;
        new RemindStore().save(r);
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // get() throws NoSuchElementException if the save scheduled no alarm for this pid, so the
        // test fails here.
        return shadowOf(am).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent()
                        .getLongExtra("remind_pid", 0) == pid)
                .findFirst().get().operation;
    }

    /** Fires the alarm; the notification it posted for this title, or null. */
    private static Notification fire(PendingIntent alarm, String title) throws Exception {
        alarm.send();
        // advance(0) runs the work the receiver queued on the main looper before the notifications
        // are read.
        advance(0);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Matching on the full text keeps notifications from the earlier reminders of the same
            // test out, since each title differs.
            if ((title + "活动马上开始了").equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
                assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
                return n;
            }
        }
        return null;
    }

    @Test
    public void notifiesOnlyAtTheRemindersHourWithSoundAndVibrationFromSettings() throws Exception {
        User user = registerUser();
        // Defaults: voice 1, shake 0.
        assertEquals(Notification.DEFAULT_SOUND, fire(remindAt(user, 1, 0), "活动1").defaults);

        DrabenoApplication.systemSp.edit().putInt("voice", 0).putInt("shake", 1).commit();
        assertEquals(Notification.DEFAULT_VIBRATE, fire(remindAt(user, 2, 0), "活动2").defaults);

        // The alarm is sent now but its reminder names the next hour, so no notification with this
        // text may appear.
        assertNull(fire(remindAt(user, 3, 1), "活动3"));
    }
}
