/*
 * Handles the event detail's action button. When open_way is 1, it shows a dialog whose button
 * shares the event. Otherwise it launches the app named by pakeage_name if that app is installed,
 * or else opens DownloadActivity with the event.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabeno.util.AppUtil;
import com.drabeno.widget.MessageDialog;

class DownloadClickListener implements View.OnClickListener {
	final EventDetailActivity activity;
	DownloadClickListener(EventDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		
		if(activity.event.open_way==1){
			// The dialog's one button is a ShareConfirmClickListener, which dismisses the dialog
			// and starts the share.
			MessageDialog messageDialog=new MessageDialog(activity.activity,2);
			messageDialog.setMessage("请点击确定将活动发送给任意微信好友，然后点击聊天窗口的内容即可进入活动页面!");
			messageDialog.setNegativeButton("确定", new ShareConfirmClickListener(this,messageDialog));
		}else{
			// The package name is trimmed before both the install check and the launch, so
			// surrounding spaces don't cause a miss.
			if(AppUtil.isInstalled(activity.activity, activity.event.pakeage_name.trim())){
				AppUtil.launch(activity.activity, activity.event.pakeage_name.trim());
			}else{
				Intent downloadIntent = new Intent(activity.activity,DownloadActivity.class);
				Bundle downloadBundle = new Bundle();
				// The whole event travels as a Serializable extra under "event".
				downloadBundle.putSerializable("event", activity.event);
				downloadIntent.putExtras(downloadBundle);
				activity.activity.startActivity(downloadIntent);
			}
		}
	
	}

}
