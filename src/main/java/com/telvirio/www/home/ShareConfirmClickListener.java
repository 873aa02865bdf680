package com.telvirio.www.home;

import android.view.View;

import cn.sharesdk.onekeyshare.ShareTools;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drabeno.widget.MessageDialog;

class ShareConfirmClickListener implements View.OnClickListener {
	final DownloadClickListener outer;
	private final MessageDialog dialog;
	ShareConfirmClickListener(DownloadClickListener outer, MessageDialog dialog){
		this.outer=outer;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// The dialog is dismissed before sharing so it does not stay over the share flow.
		dialog.dismiss();
		// Passes title, open_url, prize_explain and litpic, in that order, for WeChat Moments.
		ShareTools.getInstance().share(outer.activity.activity,WechatMoments.NAME,outer.activity.event.title,outer.activity.event.open_url,outer.activity.event.prize_explain,outer.activity.event.litpic);
	}

}
