/*
 * Full-screen activity listing five share targets in a grid, each with a label, a drawable and the
 * matching share SDK platform name as its tag. It reads the title, download URL, image URL and
 * content from the launching intent and keeps them in fields beside the adapter. Item clicks go to
 * a ShareItemClickListener given this activity. The cancel button, the back key or a touch outside
 * the grid closes the screen with a fade.
 */
package com.drabeno.widget;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.entity.PageList;
import com.telvirio.www.R;
import com.telvirio.www.adapter.ShareAdapter;
import com.telvirio.www.entity.Share;

public class SharePopupWindow extends DrabenoActivity implements View.OnClickListener{
	private LinearLayout container;
	private GridViewNoScroll shareGrid;
	private Button cancelButton;
	private Intent intent;
	public SharePopupWindow self = this;
	ShareAdapter adapter;
	/**
	 * Filled from intent extras in onCreate; each is null when its extra is absent.
	 */
	String title;
	String downloadUrl;
	String content;
	String imageUrl;

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	public void onClick(View v) {
		
		// The switch has no cases, so any click handled here, which onCreate limits to the cancel
		// button, just closes the screen.
		switch(v.getId()){
			default:
				break;
		}
		this.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gezi_popup_select2);
		
		container = (LinearLayout) findViewById(R.id.container);
		shareGrid = (GridViewNoScroll) findViewById(R.id.shareGrid);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		getWindow().setLayout(dm.widthPixels, dm.heightPixels);
		//添加选择窗口范围监听
		cancelButton.setOnClickListener(this);
		// Targets are collected in this order and passed to the adapter in one batch.
		PageList shares = new PageList();
		Share share = new Share();
		share.name = "微信朋友圈";
		share.drawable = R.drawable.share_wechatmoments_selector;
		share.tag =  WechatMoments.NAME;
		shares.add(share);
		share  = new Share();
		share.name = "微信好友";
		share.drawable = R.drawable.share_wechat_selector;
		share.tag =  Wechat.NAME;
		shares.add(share);
		share  = new Share();
		share.name = "新浪微博";
		share.drawable = R.drawable.share_service_sinaweibo;
		share.tag =  SinaWeibo.NAME;
		shares.add(share);
		share  = new Share();
		share.name = "QQ好友";
		share.drawable = R.drawable.share_service_qq;
		share.tag =  QQ.NAME;
		shares.add(share);
		share  = new Share();
		share.name = "QQ空间";
		share.drawable = R.drawable.share_service_qzone;
		share.tag =  QZone.NAME;
		shares.add(share);
		adapter = new ShareAdapter(self);	
		shareGrid.setAdapter(adapter);
		adapter.addItems(shares, false);
		// Extras are read once, here; the item click listener is attached last, after they are in
		// place.
		intent = self.getIntent();
		title = intent.getStringExtra("title");
		downloadUrl = intent.getStringExtra("app_download_url");
		imageUrl = intent.getStringExtra("litpic");
		content = intent.getStringExtra("content");
		
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//点击空白处时，隐藏掉选择控件
		this.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		return true;
	}
}
