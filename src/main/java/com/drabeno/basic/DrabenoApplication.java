/*
 * Stores the application context and the "system" preferences in statics at process start. Both
 * stay null until onCreate runs, and EntityQuery falls back to getContext when it is given no
 * context.
 */
package com.drabeno.basic;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class DrabenoApplication extends Application {
    /** the app's settings (account, voice, shake, launch count) */
    public static SharedPreferences systemSp;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        systemSp = getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return context;
    }
}
