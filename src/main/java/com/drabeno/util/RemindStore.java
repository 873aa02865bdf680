/*
 * Keeps reminder rows in the local database and keeps one AlarmManager alarm per reminder in step
 * with them. save schedules or cancels the alarm based on isclose and uid. add marks a new
 * reminder open for the logged-in user and also registers it with the server, while delete removes
 * both the rows and the alarm. pid tells the alarms apart: it is the PendingIntent request code
 * and an extra read by AlarmBroadcastReceiver.
 */
package com.drabeno.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.MessageCallback;
import com.drabeno.entity.User;
import com.drabeno.service.AlarmBroadcastReceiver;
import com.drabeno.service.DrabenoService;
import com.drabeno.service.db.EntityQuery;
import com.drabeno.service.http.UserService;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.entity.Remind;
import com.telvirio.www.user.LoginActivity;

import java.util.ArrayList;
import java.util.Calendar;

/** The reminders on this device, keyed by event id (pid), each with an hourly alarm. */
public class RemindStore {
    private EntityQuery<Remind> query = new EntityQuery<Remind>(Remind.class);

    public Remind get(long pid) {
        // Only the first matching row is returned, and a null or empty result gives null.
        ArrayList<Remind> reminds = query.query("pid=?", 1, "", String.valueOf(pid));
        if (reminds != null && reminds.size() > 0) {
            return reminds.get(0);
        }
        return null;
    }

    /** Stores r; its alarm is on while r is open (isclose > 0) and has a user. */
    public long save(Remind r) {
        // A uid of 0 means no owner yet, so the current user fills it. With nobody logged in, uid
        // stays 0 and the alarm is cancelled below.
        if (r.uid == 0) {
            User user = DrabenoService.getInstance().getCurrentUser();
            if (user != null) {
                r.uid = user.id;
            }
        }
        long rowId = query.save(r);
        // For example, isclose 1 with uid 7 schedules the alarm, while isclose 0 or uid 0 cancels
        // it, so saving also turns alarms off.
        if (r.isclose > 0 && r.uid > 0) {
            schedule(r.pid);
        } else {
            cancel(r.pid);
        }
        return rowId;
    }

    /** A new reminder from an event; it needs a logged-in user. */
    public void add(Context ctx, Remind r, SaveCallback callback) {
        // Without a user, the login screen opens, onSaved gets 0, and nothing is stored or sent.
        User user = DrabenoService.getInstance().getCurrentUser(ctx);
        if (user == null) {
            ctx.startActivity(new Intent(ctx, LoginActivity.class));
            callback.onSaved(0);
            return;
        }
        r.isclose = 1;
        r.uid = user.id;
        long rowId = save(r);
        // The row id is cut to an int for the callback. The callback fires before the server
        // request, and that request's outcome is ignored.
        callback.onSaved((int) rowId);
        RequestParams params = new RequestParams();
        params.put("pid", r.pid);
        UserService.getInstance().addRemind(params, new MessageCallback() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    public void delete(long pid) {
        query.delete("pid=?", String.valueOf(pid));
        // Cancelling builds the same pid-keyed PendingIntent as scheduling, so it matches the
        // alarm set earlier.
        cancel(pid);
    }

    private PendingIntent alarmIntent(long pid) {
        Context ctx = DrabenoApplication.getContext();
        Intent intent = new Intent(ctx, AlarmBroadcastReceiver.class);
        intent.putExtra("remind_pid", pid);
        // pid cut to an int is the request code, so each reminder gets its own PendingIntent and
        // scheduling again replaces the earlier alarm. Two pids with equal low 32 bits would share
        // one.
        return PendingIntent.getBroadcast(ctx, (int) pid, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Every hour from the next full hour; the receiver checks the remind time. */
    private void schedule(long pid) {
        // For example, at 14:37:20 the first alarm is at 15:00:00, then every hour after.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        next.add(Calendar.HOUR_OF_DAY, 1);
        alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                AlarmManager.INTERVAL_HOUR, alarmIntent(pid));
    }

    private void cancel(long pid) {
        alarmManager().cancel(alarmIntent(pid));
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) DrabenoApplication.getContext()
                .getSystemService(Context.ALARM_SERVICE);
    }
}
