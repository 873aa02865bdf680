/*
 * Opens the shared web view screen on the rules page. It passes a title extra and
 * AppConfig.RULE_URL as the "url" extra.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

import com.drabeno.config.AppConfig;
import com.telvirio.www.setting.CommonWebViewActivity;

class ProvideEventRulesClickListener implements View.OnClickListener {
	final ProvideEventActivity activity;

	ProvideEventRulesClickListener(ProvideEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.self,
				CommonWebViewActivity.class);
		intent.putExtra("title", "规则");
		intent.putExtra("url", AppConfig.RULE_URL);
		activity.self.startActivity(intent);
	}
}
