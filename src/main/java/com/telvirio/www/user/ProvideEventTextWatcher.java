/*
 * Grows the event text box to fit its content, recomputing the height from the current line count
 * after every edit.
 */
package com.telvirio.www.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

class ProvideEventTextWatcher implements TextWatcher {
	final ProvideEventActivity activity;

	ProvideEventTextWatcher(ProvideEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {
		int linesCount = activity.contentInput.getLineCount();
		// Zero lines and one line both use the base height.
		if (linesCount <= 1) {
			ViewGroup.LayoutParams params = activity.contentInput
					.getLayoutParams();
			params.height = (int) (48 * activity.metrics.density);
			activity.contentInput.setLayoutParams(params);
		} else {
			ViewGroup.LayoutParams params = activity.contentInput
					.getLayoutParams();
			// The height in dp is 48 plus 15 for each line after the first, scaled by density. For
			// example, 3 lines at density 2 gives (48 + 30) * 2 = 156 px.
			params.height = (int) ((48 + (15 * (linesCount - 1))) * activity.metrics.density);
			activity.contentInput.setLayoutParams(params);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
