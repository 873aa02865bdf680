/*
 * Home screen fragment with an ad banner flipper and dot indicators above a paged event list.
 * loadData, run from initViews, either shows the no-network panel or renders the locally stored
 * ads, asks SystemApi for the ad list, shows the progress view and requests a page of events of
 * listType through ActivityApi. The banner advances through autoScrollTask, which is posted on
 * handler every AppConfig.FLIP_INTERVAL; pause, stop and destroy remove it and resume posts it
 * again. loadItemDetail fetches an event's details along with its row position, and
 * onActivityResult with request code 100 writes a returned event back into that row.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.config.AppConfig;
import com.drabeno.util.NetworkUtil;
import com.drabeno.entity.PageList;
import com.drabeno.service.http.ActivityApi;
import com.drabeno.service.http.SystemApi;
import com.drabeno.widget.ExtendViewFlipper;
import com.drabeno.widget.MyListView;
import com.drabeno.widget.RemoteImageView;
import com.telvirio.www.BaseFragment;
import com.telvirio.www.R;
import com.telvirio.www.adapter.EventAdapter;
import com.telvirio.www.entity.Adv;
import com.telvirio.www.entity.Event;

public class HomeFramgent extends BaseFragment {
	HomeFramgent fragment = this;
	public static HomeFramgent instance = null;
	MyListView listView;
	EventAdapter adapter;
	PageList adList = new PageList();
	/**
	 * Paging state for getDetailList: the list type (1 or 2) and the page number, 15 per page.
	 */
	int listType = 1, pageSize = 15, page = 1;
	private View rootView;
	boolean isLoading = false;
	ExtendViewFlipper bannerFlipper;
	private LinearLayout dots_group;
	Handler handler = new Handler();

	Animation slideInAnimation, slideOutAnimation;

	/**
	 * The static instance is created on the first call, and the same object is returned from then
	 * on.
	 */
	public static HomeFramgent getInstance() {
		if (HomeFramgent.instance != null)
			return HomeFramgent.instance;
		else {
			HomeFramgent.instance = new HomeFramgent();
			return HomeFramgent.instance;
		}
	}

	Runnable autoScrollTask = new AutoSwitchRunnable(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.home, null);
		initViews();
		return rootView;
	}

	final void loadItemDetail(long id, int position) {
		// The dialog is shown first, and EventOpenCallback receives the row position along with
		// the reply.
		DrabenoAlertDialog.loadDialog(activity);
		ActivityApi.getInstance().getActivityDetails(id,
				new EventOpenCallback(this, position));
	}

	final void setLoadingVisible(boolean b) {
		View view = rootView.findViewById(R.id.load_progress);
		if (b)
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);
	}

	private void initViews() {
		((ImageView) rootView.findViewById(R.id.main_menu_line))
				.setVisibility(View.VISIBLE);
		((RadioGroup) rootView.findViewById(R.id.main_customers)).setOnCheckedChangeListener(new HomeFilterChangeListener(this));
		listView = (MyListView) rootView.findViewById(R.id.listview);
		adapter = new EventAdapter(activity);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new HomeRefreshListener(this));
		listView.setOnMoreListener(new HomeLoadMoreListener(this));
		adapter.setActionListener(new HomeEventClickListener(this));
		((ExtendViewFlipper) rootView.findViewById(R.id.main_ad))
				.setFlipperListener(new AdvClickHandler(this));
		loadData();

	}

	final void loadData() {
		if (NetworkUtil.isNetworkAvailable()) {
			rootView.findViewById(R.id.nonetwork).setVisibility(View.GONE);
			loadBanner();
			setLoadingVisible(true);
			requestEvents();
		} else {
			showNoNetwork();
		}
	}

	final void requestEvents() {
		// listType, page and pageSize are read when this runs, so their current values choose the
		// request.
		ActivityApi.getInstance().getDetailList(listType, page, pageSize,
				new HomeLoadCallback(this));
	}

	private void loadBanner() {
		bannerFlipper = (ExtendViewFlipper) rootView.findViewById(R.id.main_ad);
		dots_group = (LinearLayout) rootView.findViewById(R.id.dots_group);
		// The locally stored list replaces adList and is rendered before getAdvList is called, so
		// the banner shows without waiting for that call.
		adList = SystemApi.getInstance().getLocalAdvs();
		if (adList != null && adList.size() > 0) {

		}
		renderBanner();
		SystemApi.getInstance().getAdvList(new AdvListCallback(this));
	}

	final void renderBanner() {
		// With a null or empty list nothing is cleared or started, so any banner already shown
		// stays as it is.
		if (adList != null && adList.size() > 0) {
				bannerFlipper.removeAllViews();
				dots_group.removeAllViews();
			// There is one dot and one page per ad, and the first dot starts focused to match the
			// flipper's first child.
			indicators = new ImageView[adList.size()];
			DisplayMetrics dm = getResources().getDisplayMetrics();
			for (int i = 0; i < adList.size(); i++) {
				indicators[i] = new ImageView(activity);
				if (i == 0) {
					indicators[i]
							.setImageDrawable(fragment
									.getResources()
									.getDrawable(
											R.drawable.indicator_bg_focused));
				} else {
					indicators[i]
							.setImageDrawable(fragment
									.getResources()
									.getDrawable(
											R.drawable.indicator_bg_unfocused));
				}
				dots_group.addView(indicators[i]);
				View view = LayoutInflater.from(activity).inflate(
						R.layout.network_itemview, null);
				RemoteImageView imageView = (RemoteImageView) view
						.findViewById(R.id.image);
				Adv item = (Adv) adList.get(i);
				// An isdefault above 0 means item.drawable is used as a drawable resource id;
				// otherwise ad_litpic is loaded as a remote image.
				if (item.isdefault > 0) {
					imageView.setBackgroundDrawable(fragment.getResources()
							.getDrawable(item.drawable));
				} else
					imageView.loadImage(item.ad_litpic, false, true);
				// Each page spans the full screen width and is 114 dp tall; at density 2.0 that
				// comes to 228 px.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels,
						(int) (dm.density * 114));
				view.setLayoutParams(params);
				bannerFlipper.addView(view);

			}
			// Every render posts autoScrollTask again, after stopAutoScroll drops any pending post
			// of it, so one auto-scroll loop runs.
			startAutoScroll();

		}
	}

	private void startAutoScroll() {
		slideInAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.slide_in_right);
		slideOutAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.slide_out_left);
		stopAutoScroll();
		handler.postDelayed(autoScrollTask, AppConfig.FLIP_INTERVAL);
	}

	private void showNoNetwork() {
		View view = rootView.findViewById(R.id.nonetwork);
		view.setVisibility(View.VISIBLE);
		Button mSettingBn = (Button) rootView.findViewById(R.id.setting_network_bn);
		Button mReloadBn = (Button) rootView.findViewById(R.id.reload_btn);
		mReloadBn.setOnClickListener(reloadListener);
		view.setOnClickListener(reloadListener);
		mSettingBn.setOnClickListener(settingsListener);
	}
	/**
	 * Field initializers give both listeners values at construction, before showNoNetwork binds
	 * them.
	 */
	View.OnClickListener settingsListener = new HomeNetworkSettingsListener(this);
	
	View.OnClickListener reloadListener = new HomeRetryListener(this);

	private ImageView[] indicators;

	public void moveIndicator(boolean isForward) {
		// Works out the child the flipper will show after one step and focuses its dot, so the
		// dots match only when this is called before the flipper moves. With 3 ads, child 2 going
		// forward wraps to 0, and child 0 going backward wraps to 2.
		if (indicators != null && indicators.length > 0) {
			int currentIndex = bannerFlipper.getDisplayedChild();
			if (isForward) {
				currentIndex += 1;
				if (currentIndex > indicators.length - 1) {
					currentIndex = 0;
				}
			} else {
				currentIndex -= 1;
				if (currentIndex < 0) {
					currentIndex = indicators.length - 1;
				}
			}
			for (int i = 0; i < indicators.length; i++) {
				if (i == currentIndex) {
					indicators[i].setImageDrawable(activity.getResources().getDrawable(
							R.drawable.indicator_bg_focused));
				} else {
					indicators[i].setImageDrawable(activity.getResources().getDrawable(
							R.drawable.indicator_bg_unfocused));
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the task on destroy means no queued post of it runs after the fragment is gone.
		stopAutoScroll();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override

	public void onPause() {
		super.onPause();
		stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removing first keeps a resume from adding a second pending post beside one already
		// queued.
		stopAutoScroll();
		if (handler != null && autoScrollTask != null)
			handler.postDelayed(autoScrollTask, AppConfig.FLIP_INTERVAL);
	}

	@Override
	public void onStop() {
		super.onStop();
		stopAutoScroll();
	}

	public void stopAutoScroll() {
		if (handler != null) {
			// removeCallbacks drops only the pending posts of autoScrollTask, not other work on
			// this handler.
			handler.removeCallbacks(autoScrollTask);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The returned event's position field picks the adapter row to replace. An event opened
		// from an ad has position -1 and replaces no row.
		case 100:
			if (data != null) {
				Event event = (Event) data.getExtras().getSerializable("event");
				if (event.position >= 0)
					this.adapter.setItem(event, event.position);
			}
			break;
		}
	}
}
