/*
 * List of goods the user has already exchanged. initViews sets the adapter to mode 1 and attaches
 * refresh and load-more callbacks. loadData then either opens the loading dialog and requests a
 * page through getHaveGoods, or shows the no-network panel with retry and settings handlers. The
 * paging fields are package-visible so the callback classes can update them between requests.
 */
package com.telvirio.www.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.util.NetworkUtil;
import com.drabeno.service.http.ActivityApi;
import com.drabeno.widget.MyListView;
import com.telvirio.www.R;
import com.telvirio.www.adapter.GoodsAdapter;

public class MyExchangeActivity extends DrabenoActivity {
	MyExchangeActivity self = this;
	GoodsAdapter adapter;
	MyListView listView;
	int pageSize = 15;
	int pageIndex = 1;
	boolean isLoading = false;
	View.OnClickListener reloadListener = new MyExchangeRefreshClickListener(
			this);
	View.OnClickListener settingsListener = new MyExchangeOpenWirelessListener(
			this);

	private void initViews() {
		setTitle((TextView) findViewById(R.id.nav_title), "我的兑换");
		setBack(findViewById(R.id.nav_menu));
		listView = (MyListView) findViewById(R.id.goods_listview);
		adapter = new GoodsAdapter(self);
		// Mode 1 is set before the adapter is attached. ExchangeActivity leaves its adapter at the
		// default mode on the same layout.
		adapter.setMode(1);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new MyExchangeResetCallback(this));
		listView.setOnMoreListener(new MyExchangeLoadMoreListener(this));
		loadData();

	}

	/**
	 * Checks the network before each full load; offline, the retry panel replaces the request.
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
	 * Sends only the current page request. Callers that need the network check and the loading
	 * dialog go through loadData.
	 */
	final void requestExchangeList() {
		ActivityApi.getInstance().getHaveGoods(pageIndex, pageSize,
				new MyExchangeListCallback(this));
	}

	/**
	 * The panel and the refresh button share one reload listener; the other button opens the
	 * wireless settings handler.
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
		// Uses the exchange layout, so the list, the no-network panel and the buttons have the
		// same ids as in ExchangeActivity.
		this.setContentView(R.layout.activity_exchange);
		initViews();
	}

}
