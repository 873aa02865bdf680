/*
 * Outcome of a request that answers with a message; the reply handlers always pass code "" on
 * failure.
 */
package com.drabeno.callback;

public interface MessageCallback {
    void onSuccess(String msg);

    void onFailure(String code, String msg);
}
