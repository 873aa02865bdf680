/*
 * Opens a chat with one customer contact. It appends the contact, unencoded, to a custom-scheme
 * URI and starts an ACTION_VIEW intent for that URI.
 */
package com.telvirio.www.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class QqChatClickListener implements View.OnClickListener {
	final AboutActivity activity;
	private final String qq;
	QqChatClickListener(AboutActivity activity, String qq){
		this.activity=activity;
		this.qq=qq;
	}
	@Override
	public void onClick(View v) {
		 String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qq+"&version=1";
		 activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); 
	}

}
