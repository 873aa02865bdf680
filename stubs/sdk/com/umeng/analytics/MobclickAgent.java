/*
 * Stand-in for the analytics SDK's MobclickAgent (com.umeng.analytics). The served AAR
 * com.umeng.umsdk:common:9.8.9 does not load on the JVM: its MobclickAgent.class (class file
 * version 51) lacks the stack map frames the verifier requires (VerifyError under Robolectric).
 * It only keeps the number of open sessions: one per onResume until its onPause.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static int openSessions;

    public static void onResume(Context context) {
        openSessions++;
    }

    public static void onPause(Context context) {
        openSessions--;
    }

    static int openSessions() {
        return openSessions;
    }
}
