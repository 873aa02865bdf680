/*
 * Reminder list for the current user. onCreate loads its own layout, and initViews sets up the
 * list with its right menu enabled, attaches refresh and load-more callbacks, then calls loadData.
 * loadData checks the network, then either opens the loading dialog and requests a page of
 * reminders from the user service, or shows the no-network panel with retry and settings handlers.
 * pageIndex, pageSize and isLoading are shared with the callback classes.
 */
package com.telvirio.www.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.util.NetworkUtil;
import com.drabeno.service.http.UserService;
import com.drabeno.widget.MyListView;
import com.telvirio.www.R;
import com.telvirio.www.adapter.RemindAdapter;

public class MyRemindActivity extends DrabenoActivity {
	MyRemindActivity self = this;
	RemindAdapter adapter;
	MyListView listView;
	int pageSize = 15;
	int pageIndex = 1;
	boolean isLoading = false;
	private LinearLayout remindLayout;
	View.OnClickListener reloadListener = new MyRemindRefreshClickListener(this);
	View.OnClickListener settingsListener = new MyRemindSettingsClickListener(
			this);

	private void initViews() {
		setTitle((TextView) findViewById(R.id.nav_title), "我的提醒");
		setBack(findViewById(R.id.nav_menu));
		listView = (MyListView) findViewById(R.id.goods_listview);
		remindLayout = (LinearLayout) findViewById(R.id.remind_layout);
		adapter = new RemindAdapter(self);
		// The right menu is enabled before the adapter is set; neither exchange list enables it.
		listView.setStartRightMenu(true);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new MyRemindResetCallback(this));
		listView.setOnMoreListener(new MyRemindLoadMoreListener(this));

		loadData();
	}

	/**
	 * Offline, no request is made; the panel with the retry and settings buttons is shown instead.
	 */
	final void loadData() {
		if (NetworkUtil.isNetworkAvailable()) {
			findViewById(R.id.no_net_view).setVisibility(View.GONE);
			DrabenoAlertDialog.loadDialog(self);
			requestRemindList();
		} else {
			showNoNetworkView();
		}
	}

	/**
	 * Requests page pageIndex with pageSize entries; with the starting values the first call asks
	 * for page 1 with 15 reminders.
	 */
	final void requestRemindList() {
		UserService.getInstance().getUserRemind(pageIndex, pageSize,
				new MyRemindListCallback(this));
	}

	/**
	 * Tapping the panel or the refresh button runs the same reload listener; the other button gets
	 * the settings listener.
	 */
	private void showNoNetworkView() {
		View noNetworkView = findViewById(R.id.no_net_view);
		noNetworkView.setVisibility(View.VISIBLE);
		Button network = (Button) findViewById(R.id.nonetwork_btn);
		Button refresh = (Button) findViewById(R.id.refresh_btn);
		refresh.setOnClickListener(reloadListener);
		noNetworkView.setOnClickListener(reloadListener);
		network.setOnClickListener(settingsListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_remind);
		initViews();
	}

}
