/*
 * Opens an email chooser for the configured business mail. It builds an ACTION_SENDTO intent with
 * a mailto URI, puts the same address in CC, and adds a preset subject and body. The address is
 * read from AboutActivity.configuration at click time.
 */
package com.telvirio.www.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class EmailClickListener implements View.OnClickListener {
	final AboutActivity activity;
	EmailClickListener(AboutActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("mailto:"+activity.configuration.businessmail);
		String[] email = {activity.configuration.businessmail};
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra(Intent.EXTRA_CC, email);
		intent.putExtra(Intent.EXTRA_SUBJECT, "有什么需要合作的吗?");
		intent.putExtra(Intent.EXTRA_TEXT, "请输入邮件内容");
		activity.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
	}

}
