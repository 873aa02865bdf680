/*
 * Gift-exchange list screen. onCreate loads the current user, whose score appears in the title.
 * initViews attaches the adapter, the pull-to-refresh callback and the load-more callback, then
 * calls loadData. loadData either hides the no-network panel, opens the loading dialog and
 * requests one page of goods, or shows that panel with retry and wireless-settings handlers. The
 * paging fields are package-visible so the separate callback classes can read and change them
 * between requests.
 */
package com.telvirio.www.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.util.NetworkUtil;
import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.drabeno.service.http.ActivityApi;
import com.drabeno.widget.MyListView;
import com.telvirio.www.R;
import com.telvirio.www.adapter.GoodsAdapter;

public class ExchangeActivity extends DrabenoActivity {
	ExchangeActivity self = this;
	GoodsAdapter adapter;
	MyListView listView;
	/**
	 * pageSize and pageIndex are sent with every goods request; with these starting values the
	 * first request asks for page 1 with 15 items.
	 */
	int pageSize = 15;
	int pageIndex = 1;
	boolean isLoading = false;
	private User user;
	View.OnClickListener reloadListener = new ExchangeRefreshClickListener(
			this);
	View.OnClickListener settingsListener = new ExchangeWirelessSettingsClickListener(
			this);

	private void initViews() {
		// user must be loaded before initViews runs, because the title reads user.score.
		setTitle((TextView) findViewById(R.id.nav_title), "兑换礼品("
				+ user.score + "积分)");
		setBack(findViewById(R.id.nav_menu));
		setRightClick((TextView) findViewById(R.id.nav_edit), "我的兑换",
				new ExchangeMyExchangeClickListener(this));
		listView = (MyListView) findViewById(R.id.goods_listview);
		adapter = new GoodsAdapter(self);
        listView.setAdapter(adapter);
		listView = (MyListView) findViewById(R.id.goods_listview);
		listView.setonRefreshListener(new ExchangeResetCallback(this));
		listView.setOnMoreListener(new ExchangeLoadMoreListener(this));

		loadData();

	}

	/**
	 * Checks the network before each full load; offline, no request is made and the retry panel is
	 * shown instead.
	 */
	final void loadData() {
		if (NetworkUtil.isNetworkAvailable()) {
			findViewById(R.id.no_net_view).setVisibility(View.GONE);
			DrabenoAlertDialog.loadDialog(self);
			requestExchangeList();
		} else {
			showNoNetworkView();
		}
	}

	/**
	 * Sends the request for the current pageIndex only. Unlike loadData, it does not check the
	 * network or open the loading dialog.
	 */
	final void requestExchangeList() {
		ActivityApi.getInstance().getActivitiesGoods(pageIndex, pageSize,
				new ExchangeListCallback(this));
	}

	/**
	 * The same reloadListener goes on both the refresh button and the whole panel, so tapping
	 * either retries; the other button gets the wireless-settings listener.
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
		this.setContentView(R.layout.activity_exchange);
		user = DrabenoService.getInstance().getCurrentUser(self);
		initViews();
	}

}
