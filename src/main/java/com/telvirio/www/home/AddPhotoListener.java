/*
 * Handles the add-photo tap on the comment form. When all three photo slot keys are already in the
 * shared request params, it shows a toast; otherwise it opens the picture-source popup.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drabeno.widget.SelectPicPopupWindow;
import com.telvirio.www.R;

class AddPhotoListener implements OnClickListener{
	final PostActivity activity;
	AddPhotoListener(PostActivity activity){
		this.activity=activity;
	}
    public void onClick(View v) {
    	
		if(activity.params.has("company_placeshowone") && activity.params.has("company_placeshowtwo") && activity.params.has("company_placeshowthree")){
			activity.Toast("只能上传3张");
		}else{
			// PostActivity.onActivityResult matches request code 10002 to read whether the popup
			// chose the camera or the gallery.
			activity.activity.startActivityForResult(new Intent(activity.activity, SelectPicPopupWindow.class), 10002);
	        activity.activity.overridePendingTransition(R.anim.in_bottom, R.anim.out_top);
		}
    }
}
