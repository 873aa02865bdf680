/*
 * Forwards submit-button clicks to FeedbackActivity.submitFeedback, which does all the validation
 * and sending.
 */
package com.telvirio.www.setting;

import android.view.View;

class FeedbackSubmitListener implements View.OnClickListener {
	final FeedbackActivity activity;
	FeedbackSubmitListener(FeedbackActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.submitFeedback();
	}

}
