/*
 * Shows the user's point history as a paged list. On start it checks connectivity. When offline,
 * it shows a prompt whose retry and settings buttons use the two shared listeners. When online, it
 * hides that prompt, shows a loading dialog and requests page pageNo of pageSize records, with
 * RecordListCallback handling the reply. The prev/next listeners and the refresh callback receive
 * this activity, and the paging fields and loadPage are package-visible for their use.
 */
package com.telvirio.www.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.UserService;
import com.drabeno.util.NetworkUtil;
import com.drabeno.widget.MyListView;
import com.telvirio.www.R;
import com.telvirio.www.adapter.RecordAdapter;

public class RecordActivity extends DrabenoActivity {
	RecordActivity self = this;
	MyListView listView;
	RecordAdapter adapter;
	RelativeLayout emptyLayout;
	ImageButton prevButton;
	TextView pageText;
	ImageButton nextButton;
	protected int pageCount;
	/**
	 * Number of records requested per page, fixed at 15.
	 */
	private int pageSize = 15;
	/**
	 * Page number sent to the server, starting at page 1.
	 */
	int pageNo = 1;
	protected int pageIndex;
	protected int dataCount;
	private boolean loading = false;
	
	/**
	 * One listener is shared by the prompt area and its retry button, so a tap on either one
	 * retries the load.
	 */
	View.OnClickListener retryListener = new RecordRetryClickListener(this);

	private void initViews() {
		setTitle((TextView) findViewById(R.id.title), "积分明细");
		setBack(findViewById(R.id.back));
		listView = (MyListView) findViewById(R.id.list);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty);
		prevButton = (ImageButton) findViewById(R.id.prev);
		pageText = (TextView) findViewById(R.id.current_page);
		nextButton = (ImageButton) findViewById(R.id.next);
		View header = LayoutInflater.from(self).inflate(R.layout.item_record_header, null);
		listView.addHeaderView(header);
		adapter = new RecordAdapter(self);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new RecordResetCallback(this));
		checkNetworkAndLoad();
		
		prevButton.setOnClickListener(new RecordPrevPageClickListener(this));
		nextButton.setOnClickListener(new RecordNextPageClickListener(this));
		
	}
	
	final void checkNetworkAndLoad(){
		
		if(NetworkUtil.isNetworkAvailable() == false){
			showNoNetwork();
		}else{
			// The login_prompt view also serves as the no-network prompt, so it is hidden before
			// loading starts.
			findViewById(R.id.login_prompt).setVisibility(View.GONE);
			DrabenoAlertDialog.loadDialog(self);
			loadPage();
		}
	}
	
	/**
	 * Sends no loading dialog of its own. checkNetworkAndLoad shows one before calling this
	 * method.
	 */
	final void loadPage() {
		UserService.getInstance().getScoreRecords(pageNo, pageSize, new RecordListCallback(this));
	}
	
	View.OnClickListener settingsListener = new RecordWirelessSettingsClickListener(this);
	
	private void showNoNetwork() {
		
		View promptView = findViewById(R.id.login_prompt);
			promptView.setVisibility(View.VISIBLE);
			Button retryButton = (Button) findViewById(R.id.retry_button);
			// The view with id login_button is given the settings listener in this screen.
			Button settingsButton = (Button) findViewById(R.id.login_button);
			settingsButton.setOnClickListener(settingsListener);
			promptView.setOnClickListener(retryListener);
			retryButton.setOnClickListener(retryListener);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		initViews();
	}
}
