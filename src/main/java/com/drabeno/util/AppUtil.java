/*
 * Package-manager helpers that check whether a package is installed, start its launcher activity,
 * or hand an APK file to the system installer.
 */
package com.drabeno.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class AppUtil {

    public static boolean isInstalled(Context ctx, String pkg) {
        try {
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launch(Context ctx, String pkg) {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
        // An uninstalled package or one without a launcher activity yields null, and nothing is
        // started.
        if (intent != null) {
            // NEW_TASK lets ctx be a non-activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    public static void installApk(Context ctx, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
