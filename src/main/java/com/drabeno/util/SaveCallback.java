/*
 * Receives the saved row id from RemindStore.add, or 0 when no user was logged in.
 */
package com.drabeno.util;

public interface SaveCallback {
    void onSaved(int id);
}
