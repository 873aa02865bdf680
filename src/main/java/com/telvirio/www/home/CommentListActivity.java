/*
 * Shows the comments of one event, which arrives as the serializable "event" extra, in a
 * MyListView backed by a CommentAdapter, asking ActivityApi for pages of pageSize 15 starting at
 * pageIndex 1. initView wires the refresh, load-more, write-comment and retry listeners and then
 * calls loadData, which either requests a page behind a loading dialog or shows the no-network
 * panel.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.util.NetworkUtil;
import com.drabeno.service.http.ActivityApi;
import com.drabeno.widget.MyListView;
import com.telvirio.www.R;
import com.telvirio.www.adapter.CommentAdapter;
import com.telvirio.www.entity.Event;

public class CommentListActivity extends DrabenoActivity {
	MyListView listView;
	CommentAdapter adapter;
	private LinearLayout emptyLayout;
	CommentListActivity context = this;
	int pageSize = 15, pageIndex = 1;

	boolean isLoading = false;
	private Event event;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		// The event must be read before initView, because initView ends in loadData and
		// requestComments reads event.id.
		event = (Event) context.getIntent().getExtras()
				.getSerializable("event");
		initView();
	}

	private void initView() {
		setTitle((TextView) findViewById(R.id.title_textview), "评论");
		setBack(findViewById(R.id.back_button));
		setRightClick((TextView) findViewById(R.id.right_text), "写评论",
				new WriteCommentListener(this));
		findViewById(R.id.event_retry).setOnClickListener(
				new WriteFirstCommentListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		listView = (MyListView) findViewById(R.id.listview);
		adapter = new CommentAdapter(context);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new CommentRefreshListener(this));
		listView.setOnMoreListener(new CommentLoadMoreListener(this));
		loadData();
	}

	final void loadData() {
		if (NetworkUtil.isNetworkAvailable()) {
			findViewById(R.id.nonetwork).setVisibility(View.GONE);
			DrabenoAlertDialog.loadDialog(context);
			requestComments();
		} else {
			showNoNetwork();
		}
	}

	/**
	 * pageIndex and pageSize are read when this runs, so the values they hold at that moment
	 * choose the page that CommentLoadCallback receives.
	 */
	final void requestComments() {
		ActivityApi.getInstance().getContentList(event.id, pageIndex, pageSize,
				new CommentLoadCallback(this));
	}

	private void showNoNetwork() {
		View view = findViewById(R.id.nonetwork);
		view.setVisibility(View.VISIBLE);
		Button mSettingBn = (Button) findViewById(R.id.setting_network_bn);
		Button mReloadBn = (Button) findViewById(R.id.reload_btn);
		mReloadBn.setOnClickListener(reloadListener);
		view.setOnClickListener(reloadListener);
		mSettingBn.setOnClickListener(settingsListener);
	}

	/**
	 * Field initializers run at construction, before onCreate, so showNoNetwork binds listeners
	 * that already exist.
	 */
	View.OnClickListener reloadListener = new CommentReloadListener(this);
	View.OnClickListener settingsListener = new CommentNetworkSettingsListener(this);

	final void openPostActivity() {
		Intent intent = new Intent(context, PostActivity.class);
		Bundle b = new Bundle();
		// Passes the event under the same "event" key that onCreate reads.
		b.putSerializable("event", event);
		intent.putExtras(b);
		context.startActivity(intent);
	}

}
