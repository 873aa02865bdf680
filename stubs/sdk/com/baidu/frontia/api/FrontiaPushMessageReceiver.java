// Stand-in for the Baidu Frontia push SDK (com.baidu.frontia.api): the push message receiver.
// A broadcast drives it: the String extra "method" (bind, unbind, setTags, delTags, listTags,
// message, notificationClicked) picks the callback, and extras named like its parameters carry the
// arguments (errorCode an int, sucessTags/failTags/tags String array lists, the rest Strings).
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
    public static final String TAG = "FrontiaPushMessageReceiver";

    public abstract void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags,
            String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title,
            String description, String customContentString);

    /**
     * Unlike the Frontia SDK, which parses the push service's own broadcasts, this dispatches on a
     * "method" extra the sender chooses; a missing errorCode reads as 0 and an unknown method
     * calls nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        int errorCode = intent.getIntExtra("errorCode", 0);
        String requestId = intent.getStringExtra("requestId");
        if ("bind".equals(method)) {
            onBind(context, errorCode, intent.getStringExtra("appid"),
                    intent.getStringExtra("userId"), intent.getStringExtra("channelId"), requestId);
        } else if ("unbind".equals(method)) {
            onUnbind(context, errorCode, requestId);
        } else if ("setTags".equals(method)) {
            onSetTags(context, errorCode, intent.getStringArrayListExtra("sucessTags"),
                    intent.getStringArrayListExtra("failTags"), requestId);
        } else if ("delTags".equals(method)) {
            onDelTags(context, errorCode, intent.getStringArrayListExtra("sucessTags"),
                    intent.getStringArrayListExtra("failTags"), requestId);
        } else if ("listTags".equals(method)) {
            onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
        } else if ("message".equals(method)) {
            onMessage(context, intent.getStringExtra("message"),
                    intent.getStringExtra("customContentString"));
        } else if ("notificationClicked".equals(method)) {
            onNotificationClicked(context, intent.getStringExtra("title"),
                    intent.getStringExtra("description"), intent.getStringExtra("customContentString"));
        }
    }
}
