/*
 * Shows the details of one event from the serializable "event" extra: the title passed through
 * StringUtils.truncate with 10, a poster, dates, join condition, award, prize text, a comment
 * count, and a strip of images whose URLs come from a JSON array in imgstr. The action button's
 * label and hint depend on open_way and on whether the app package is installed, and a single
 * DownloadClickListener is attached in every case. Leaving through onBackPressed calls
 * finishWithResult, which hands the event back with result code 100.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoException;
import com.drabeno.net.JsonResponse;
import com.drabeno.util.ImageLoader;
import com.drabeno.util.ImageMode;
import com.drabeno.util.AppUtil;
import com.drabeno.util.StringUtils;
import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.drabeno.widget.RemoteImageView;
import com.telvirio.www.R;
import com.telvirio.www.entity.Event;

import net.slidingmenu.tools.br.slidingajxc;
import net.slidingmenu.tools.br.slidingamxc;

import org.json.JSONArray;
import org.json.JSONException;

public class EventDetailActivity extends DrabenoActivity {
	EventDetailActivity activity = this;
	Event event;
	User user;
	ImageButton remindButton;
	LinearLayout adContainer;
	private LinearLayout imageContainer;
	private ImageLoader imageLoader;
	public boolean cacheEnabled = true;
	private ImageView posterView;
	private Button actionButton;
	private TextView actionHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_index);
		event = (Event) activity.getIntent().getExtras()
				.getSerializable("event");
		imageLoader = new ImageLoader();
		imageLoader.setMode(ImageMode.CORRECT);
		// The current user is fetched once here and held for the life of the screen.
		user = DrabenoService.getInstance().getCurrentUser(activity);
		initViews();
	}

	private void initViews() {
		setTitle((TextView) findViewById(R.id.title_textview),
				StringUtils.truncate(event.title, 10));
		setBack(findViewById(R.id.back_button), new EventDetailActionListener(
				this));
		setRightClick((TextView) findViewById(R.id.right_text), "写评论",
				new OpenPostListener(this));
		findViewById(R.id.comment_layout).setOnClickListener(
				new OpenCommentListListener(this));
		((TextView) findViewById(R.id.comment_count)).setText("(" + event.count
				+ ")");
		posterView = (ImageView) activity.findViewById(R.id.poster_imageview);
		imageLoader.load(event.litpic, cacheEnabled, posterView);

		((TextView) activity.findViewById(R.id.time_textview)).setText(event.title);

		((ImageButton) activity.findViewById(R.id.share_button))
				.setOnClickListener(new ShareClickListener(this));

		((TextView) activity.findViewById(R.id.pubtime)).setText(event.effective);
		remindButton = (ImageButton) activity
				.findViewById(R.id.event_favorite);
		remindButton.setOnClickListener(new RemindClickListener(this));
		remindButton
				.setOnLongClickListener(new RemindLongClickListener(this));
		if (event.wan == 0) {
			remindButton.setImageResource(R.drawable.icon_wan_n);
		} else
			remindButton.setImageResource(R.drawable.icon_wan_h);

		((TextView) activity.findViewById(R.id.condition_textview))
				.setText(event.join_condition);

		actionButton = (Button) findViewById(R.id.action_button);
		actionHint = (TextView) findViewById(R.id.action_hint);
		// An open_way of 1 takes precedence, so those events never check the package; otherwise
		// the trimmed package name decides between the open and install labels.
		if (event.open_way == 1) {
			actionButton.setText("参与");
			actionButton.setBackgroundResource(R.drawable.btn_green);
			actionHint.setText("点击参与，进入微信参与活动");
		} else if (AppUtil.isInstalled(activity,
				event.pakeage_name.trim())) {
			actionButton.setText("打开");
			actionButton.setBackgroundResource(R.drawable.btn_green);
			actionHint.setText("点击打开" + event.app_name);
		} else {
			actionButton.setText("安装");
			actionButton.setBackgroundResource(R.drawable.btn_normal);
			actionHint.setText("点击下载" + event.app_name);
		}
		actionButton.setOnClickListener(new DownloadClickListener(this));
		((TextView) activity.findViewById(R.id.money_view))
				.setText(event.award);
		((TextView) activity.findViewById(R.id.content_textview))
				.setText(event.prize_explain);
		// The recommend badge is only ever made visible here; a value of 0 or less leaves it as
		// the layout defines it.
		if (event.isrecommend > 0)
			((ImageView) activity.findViewById(R.id.isrecommend))
					.setVisibility(View.VISIBLE);
		loadImages();
		// Any exception while building or attaching this view is swallowed; everything above has
		// already run, so the screen opens without it.
		try {
			slidingamxc adView = new slidingamxc(
					this, slidingajxc.FIT_SCREEN);
			adContainer = (LinearLayout) findViewById(R.id.ad_layout);
			adContainer.addView(adView);
			adView
					.slicdsd(new SlidingListener(this));
		} catch (Exception e) {
		}
	}

	private void loadImages() {
		imageContainer = (LinearLayout) findViewById(R.id.imgcontent_layout);
		// The container is emptied first so that calling this again does not append a second copy
		// of the strip.
		imageContainer.removeAllViewsInLayout();
		imageContainer.removeAllViews();
		JsonResponse response = new JsonResponse(new String(event.imgstr));
		try {
			JSONArray images = response.getArray();
			// Each click listener gets this whole array plus its own index; the loop fills every
			// slot before returning, so by the time any click can arrive the array holds all the
			// URLs.
			String[] urls = new String[images.length()];
			for (int i = 0; i < images.length(); i++) {

				View view = LayoutInflater.from(this).inflate(
						R.layout.network_imageview, null);
				RemoteImageView imageView = (RemoteImageView) view
						.findViewById(R.id.image);
				imageView.loadImage(images.getString(i), false, true);
				urls[i] = images.getString(i);
				view.setOnClickListener(new DetailImageClickListener(this, urls, i));
				imageContainer.addView(view);
			}
		} catch (DrabenoException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void finishWithResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("event", event);
		intent.putExtras(bundle);
		// setResult has to come before finish for the caller to receive the event and code 100.
		setResult(100, intent);
		activity.finish();
	}

	@Override
	public void onBackPressed() {
		// The result is set first; super.onBackPressed then runs on an activity that is already
		// finishing.
		finishWithResult();
		super.onBackPressed();
	}
}
