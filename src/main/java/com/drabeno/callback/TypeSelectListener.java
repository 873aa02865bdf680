/*
 * Receives the item of a row tapped in ChoiceAdapter.
 */
package com.drabeno.callback;

public interface TypeSelectListener {
    void onTypeSelected(ChoiceItem item);
}
