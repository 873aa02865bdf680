/*
 * Result of a list request: either the items, or a failure code and message.
 */
package com.drabeno.callback;

import java.util.ArrayList;

public interface ListCallback {
    void onSuccess(ArrayList<ChoiceItem> list);

    void onFailure(String code, String msg);
}
