/*
 * Result of a request yielding one item, or a failure code and message.
 */
package com.drabeno.callback;

public interface UserCallback {
    void onSuccess(ChoiceItem item);

    void onFailure(String code, String msg);
}
