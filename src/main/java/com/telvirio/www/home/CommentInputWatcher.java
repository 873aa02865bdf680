/*
 * Grows the comment box with its text: after each edit it sets the input's height from its current
 * line count.
 */
package com.telvirio.www.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

class CommentInputWatcher implements TextWatcher{
	final PostActivity activity;
	CommentInputWatcher(PostActivity activity){
		this.activity=activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		int linesCount = activity.commentInput.getLineCount();
		if(linesCount <= 1){
			ViewGroup.LayoutParams layoutParams = activity.commentInput.getLayoutParams();
			layoutParams.height = (int)(48* activity.displayMetrics.density);
			activity.commentInput.setLayoutParams(layoutParams);
		}else{
			ViewGroup.LayoutParams layoutParams = activity.commentInput.getLayoutParams();
			// Each line past the first adds 15dp to the 48dp base, scaled by density; for example,
			// 3 lines at density 2 gives (48+30)*2 = 156 px.
			layoutParams.height = (int)((48+(linesCount-1)*15)* activity.displayMetrics.density);
			activity.commentInput.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
   

}
