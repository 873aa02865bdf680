/*
 * Asks ActivityManager about this app's state. The foreground check looks for the process named
 * after the package with foreground importance. The running check looks for any task whose base
 * activity comes from this package.
 */
package com.drabeno.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SessionUtils {

    public static boolean isAppOnForeground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(ctx.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppRunning(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are examined, and a null list counts as not running.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null
                    && task.baseActivity.getPackageName().equals(ctx.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
