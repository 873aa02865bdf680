/*
 * Single callback for a finished request, given a code and a message.
 */
package com.drabeno.callback;

public interface ResultCallback {
    void onResult(String code, String msg);
}
