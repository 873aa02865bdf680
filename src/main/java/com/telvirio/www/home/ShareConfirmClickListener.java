/*
 * Confirm button of the share prompt built by DownloadClickListener. It closes the dialog, then
 * hands the event's title, open_url, prize_explain and litpic, in that order, to ShareTools for
 * WechatMoments.
 */
package com.telvirio.www.home;

import android.view.View;

import cn.sharesdk.onekeyshare.ShareTools;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drabeno.widget.MessageDialog;

class ShareConfirmClickListener implements View.OnClickListener {
	final DownloadClickListener listener;
	private final MessageDialog dialog;
	ShareConfirmClickListener(DownloadClickListener listener, MessageDialog dialog){
		this.listener=listener;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ShareTools.getInstance().share(listener.activity.activity,WechatMoments.NAME,listener.activity.event.title,listener.activity.event.open_url,listener.activity.event.prize_explain,listener.activity.event.litpic);
	}

}
