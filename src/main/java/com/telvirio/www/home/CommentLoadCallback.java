/*
 * Applies a page of comments, or a load failure, to CommentListActivity's list, adapter and paging
 * state. Page 1 comes from a first load or pull-to-refresh. Higher pages come from load-more,
 * which sets isLoading and advances pageIndex before the request.
 */
package com.telvirio.www.home;

import android.view.View;
import android.widget.LinearLayout;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.ListCallback;
import com.telvirio.www.R;

import java.util.ArrayList;

class CommentLoadCallback implements ListCallback {
	final CommentListActivity activity;
    CommentLoadCallback(CommentListActivity activity){
    	this.activity=activity;
    }
	@Override
	public void onFailure(String code, String msg) {
		DrabenoAlertDialog.closeDialog();
		// A failed load-more gives its page back, so the next scroll to the end asks for it again.
		if (activity.isLoading) {
			activity.pageIndex = activity.pageIndex - 1;
			activity.isLoading = false;
		}
		activity.listView.finishRefresh();
		activity.listView.setFooterState(2);
		// Only code "-1" shows the message to the user; other failures just reset the list footer.
		if (code.equals("-1")) {
			activity.context.Toast(msg);
		}
	}

	@Override
	public void onSuccess(ArrayList<ChoiceItem> list) {
		DrabenoAlertDialog.closeDialog();
		int size = list.size();
		// On page 1 a non-empty result replaces the rows, while an empty one shows the no-data
		// layout and hides the list.
		if (activity.pageIndex == 1) {
			if (size > 0) {
				activity.adapter.clear();
			} else {
				LinearLayout defaultPage = (LinearLayout) activity
						.findViewById(R.id.nodata_layout);
				defaultPage.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
			activity.listView.finishRefresh();
		}
		activity.isLoading = false;
		if (size > 0) {
			activity.listView.setFooterState(2);
		} else {
			activity.listView.setFooterState(-1);
		}
		// Items are appended after any clearing above, so pages after the first add to the
		// existing rows.
		activity.adapter.addItems(list, false);
	}

}
