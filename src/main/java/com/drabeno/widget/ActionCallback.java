/*
 * Single-method callback invoked once some action has completed.
 */
package com.drabeno.widget;

public interface ActionCallback {
	public void onCompleted();
}
