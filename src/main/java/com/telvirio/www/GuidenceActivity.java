/*
 * Shows a four-page introduction in a ViewPager with one indicator per page.
 * GuidePageChangeListener reads the package-visible fields to keep the indicators and the start
 * button in step with the current page. Tapping the start button opens ZhuyeActivity.
 */
package com.telvirio.www;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.drabeno.basic.DrabenoActivity;

import java.util.ArrayList;

public class GuidenceActivity extends DrabenoActivity implements View.OnClickListener {
	public GuidenceActivity self = this;
	private ViewPager viewPager;
	Button startButton;
	protected int currentPage;
	ArrayList<ImageView> imageViews;
	ArrayList<View> indicators;
	/**
	 * Created together with the activity, but it only stores the reference. The indicators list is
	 * filled in onCreate before any page change reaches the listener.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ZhuyeActivity.class);
		startActivity(intent);
		// Finishing removes the guide, so pressing back from the main screen does not return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidence);
		viewPager = (ViewPager) findViewById(R.id.guidence_view);
		startButton = (Button) findViewById(R.id.guidence_button);
		imageViews = new ArrayList<ImageView>();
		indicators = new ArrayList<View>();
		// Indicators are added in page order because the listener indexes them by page number. The
		// four entries match the four images and the last-page check for index 3.
		indicators.add(findViewById(R.id.guidence_indicator_0));
		indicators.add(findViewById(R.id.guidence_indicator_1));
		indicators.add(findViewById(R.id.guidence_indicator_2));
		indicators.add(findViewById(R.id.guidence_indicator_3));
		viewPager.setOnPageChangeListener(pageChangeListener);
		startButton.setOnClickListener(this);
		int[] imageResIds = new int[] { R.drawable.wy_1, R.drawable.wy_2,
				R.drawable.wy_3, R.drawable.wy_4 };
		for (int i = 0; i < imageResIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(imageResIds[i]);
			imageViews.add(imageView);
		}
		GuidenceAdapter adapter = new GuidenceAdapter(this);
		viewPager.setAdapter(adapter);
	}
}
