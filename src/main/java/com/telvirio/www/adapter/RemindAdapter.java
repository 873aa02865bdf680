/*
 * Binds Remind entries to list rows wrapped in SlideView and routes row actions to server requests
 * through UserService. Tapping a row's content calls deleteRemind, while tapping its icon builds
 * an options dialog that leads to deleteRemind or to RemindDialogClickListener. deleteRemind and
 * changeClosed both open a loading dialog before sending, and they hand the remind and its
 * position to a callback. openItem is shared with RemindSlideListener so that sliding one row
 * closes the row slid open before it.
 */
package com.telvirio.www.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.UserService;
import com.drabeno.widget.CancelableDialog;
import com.drabeno.widget.SlideView;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;
import com.telvirio.www.entity.Remind;

public class RemindAdapter extends ItemListAdapter {

	/**
	 * The row RemindSlideListener last saw reach state 2; it is null until that happens.
	 */
	SlideView openItem;

	private RemindAdapter self = this;

	/**
	 * Package-private so the listeners and callbacks can reach the activity.
	 */
	Activity activity;

	public RemindAdapter(Activity act) {
		activity = act;
	}

	void showOptions(final Remind remind, final int position) {
		// A new dialog is built on each call, with the reminder title as its message; both button
		// listeners get the same dialog, remind and position.
		final CancelableDialog dialog = new CancelableDialog(activity);
		dialog.setMessage(remind.title)
				.setOnPositiveClick(new ConfirmDeleteListener(this, dialog, remind, position))
				.setNegativeButton(remind.isclose <= 0 ? "" : "",
						new RemindDialogClickListener(this, dialog, remind, position));
	}

	/**
	 * 删除提醒
	 */
	final void deleteRemind(Remind remind, final int position) {
		DrabenoAlertDialog.loadDialog(activity);
		RequestParams requestParams = new RequestParams();
		requestParams.put("", remind.id);
		UserService.getInstance().deleteRemind(requestParams,
				new RemindDeleteCallback(this, remind, position));
	}

	/**
	 * 关闭或开启提醒
	 */
	final void changeClosed(final Remind remind, final int position) {
		DrabenoAlertDialog.loadDialog(activity);
		RequestParams requestParams = new RequestParams();
		requestParams.put("", remind.id);
		// Sends the opposite of the current flag: isclose 0 or below sends 1, and anything above 0
		// sends 0, so isclose 1 sends 0.
		requestParams.put("isclose", remind.isclose <= 0 ? 1 : 0);
		UserService.getInstance().closeRemind(requestParams,
				new RemindToggleCallback(this, remind, position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup list) {
		RemindViewHolder holder;
		final Remind remind = (Remind) getPageItem(position);
		// Casting a null convertView gives null, and that null is replaced in the branch below.
		SlideView slideView = (SlideView) convertView;
		if (convertView == null) {
			View itemView = inflater.inflate(R.layout.item_remind, null);
			// The inflated row becomes the content of a new SlideView, which the list receives and
			// later passes back as convertView.
			slideView = new SlideView(context);
			slideView.setContentView(itemView);
			slideView.setOnSlideListener(new RemindSlideListener(this));
			holder = new RemindViewHolder(this, slideView);
			slideView.setTag(holder);

		} else {
			holder = (RemindViewHolder) slideView.getTag();
		}
		// The recycled SlideView now belongs to this remind; closing it stops a slide left open
		// for an earlier item from showing on this one.
		remind.slideView = slideView;
		remind.slideView.close();

		// Listeners are made fresh on each bind so that the position always matches the item now
		// shown.
		holder.container.setOnClickListener(new RemindDeleteClickListener(this, remind, position));
		holder.titleView.setText(remind.remindtime);
		holder.detailView.setText(remind.title);
		holder.dateView.setText((remind.effective));

		// Current time in seconds is compared with effective_end, so an end of 1000 with a current
		// time of 2000 shows the closed icon even when isclose is 1.
		if ((System.currentTimeMillis() / 1000) > remind.effective_end || remind.isclose <= 0) {
			holder.iconView.setImageResource(R.drawable.remind_close);
		} else {
			holder.iconView.setImageResource(R.drawable.remind_open);
		}
		holder.iconView.setOnClickListener(new RemindOptionsClickListener(this, remind, position));
		return slideView;
	}
}
