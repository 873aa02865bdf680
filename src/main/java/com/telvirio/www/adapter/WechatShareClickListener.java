/*
 * Button handler in the event's WeChat dialog. It dismisses the dialog, then shares to WeChat
 * Moments through ShareTools from the adapter's activity, passing the event's title, open_url,
 * prize_explain and litpic.
 */
package com.telvirio.www.adapter;

import android.view.View;

import cn.sharesdk.onekeyshare.ShareTools;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drabeno.widget.MessageDialog;
import com.telvirio.www.entity.Event;

class WechatShareClickListener implements View.OnClickListener {

	final EventActionClickListener parent;
	private final MessageDialog dialog;
	private final Event event;

    WechatShareClickListener(EventActionClickListener parent, MessageDialog dialog, Event event) {
        this.parent = parent;
		this.dialog = dialog;
		this.event = event;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ShareTools.getInstance().share(parent.adapter.activity, WechatMoments.NAME, event.title, event.open_url, event.prize_explain, event.litpic);
    }
}
