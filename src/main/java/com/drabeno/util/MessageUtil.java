/*
 * Builds an android.os.Message from the shared pool with what, arg1 and obj set in one call.
 */
package com.drabeno.util;

import android.os.Message;

public class MessageUtil {

    public static Message obtainMessage(int what, int arg1, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        return message;
    }
}
