/*
 * Result callback that records a successful submission by setting isUserSubmit to 1 in the given
 * preferences when the state string is "1"; any other state leaves them unchanged.
 */
package com.drabeno.service;

import android.content.SharedPreferences;

import com.drabeno.callback.ResultCallback;

class UserSubmitCallback implements ResultCallback {
	private final SharedPreferences prefs;
	final DrabenoService service;

	UserSubmitCallback(DrabenoService service, SharedPreferences prefs) {
		this.service = service;
		this.prefs = prefs;
	}

	@Override
	public void onResult(String state, String msg) {
		if (state.equals("1")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("isUserSubmit", 1);
			editor.commit();
		}
	}
}
