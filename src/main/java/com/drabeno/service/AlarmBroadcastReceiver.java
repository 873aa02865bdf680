/*
 * Handles an alarm broadcast by looking up the logged-in user's reminder whose pid came in the
 * intent. A notification is shown only when the current hour equals the hour part of that
 * reminder's time, with voice and vibration read from the app's system preferences (defaults 1 and
 * 0).
 */
package com.drabeno.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.entity.User;
import com.drabeno.service.db.EntityQuery;
import com.telvirio.www.entity.Remind;

import java.util.ArrayList;
import java.util.Date;

/**
 * 监听闹钟的广播接受者
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {
	// 获得当前登录的用户信息
	private static User currentUser = null;
	private static EntityQuery<Remind> remindStore;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra yields pid 0.
		long pid = intent.getLongExtra("remind_pid", 0l);
		remindStore = new EntityQuery<Remind>(Remind.class);
		currentUser = DrabenoService.getInstance().getLoginUser(context);
		ArrayList<Remind> data = remindStore.query("uid=" + currentUser.id
				+ " and pid=" + pid, 1, "");
		if (data != null && data.size() > 0) {
			try {
				Date date = new Date();
				int hour = date.getHours();
				// Only the text before the first colon counts, so "08:30" gives 8 and the
				// notification fires for any broadcast from 8:00 to 8:59; a malformed time is
				// caught below.
				int remindtime = Integer.parseInt(data.get(0).remindtime.split(":")[0]);
				// 只在提醒时间的整点弹出通知
				if(hour ==remindtime)
					com.drabeno.service.notify.NotificationHelper
					.showNotification(data.get(0).title,
							data.get(0).title,
							data.get(0).title+"活动马上开始了",
							DrabenoApplication.systemSp.getInt(
									"voice", 1),
							DrabenoApplication.systemSp.getInt(
									"shake", 0));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
