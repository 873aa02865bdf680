package com.drabeno.service;

import android.content.SharedPreferences;

import com.drabeno.callback.ResultCallback;

class UserSubmitCallback implements ResultCallback {
	private final SharedPreferences thisPref;
	final DrabenoService m;

	UserSubmitCallback(DrabenoService m, SharedPreferences sharedPreferences) {
		this.m = m;
		thisPref = sharedPreferences;
	}

	@Override
	public void onResult(String state, String msg) {
		if (state.equals("1")) {
			SharedPreferences.Editor editor = thisPref.edit();
			editor.putInt("isUserSubmit", 1);
			editor.commit();
		}
	}
}
