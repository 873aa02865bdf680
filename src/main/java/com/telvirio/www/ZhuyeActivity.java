/*
 * Hosts the main screen. Three tab buttons switch between home, user and setting fragments that
 * share one frame. Intents received at launch or later are checked for notification extras that
 * open an item's details or a web page. The back key needs a second press to finish, and pause and
 * resume are reported to the Umeng analytics agent.
 */
package com.telvirio.www;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.DrabenoService;
import com.drabeno.service.http.ActivityApi;
import com.umeng.analytics.MobclickAgent;
import com.telvirio.www.home.HomeFramgent;
import com.telvirio.www.setting.CommonWebViewActivity;
import com.telvirio.www.setting.SettingFramgent;
import com.telvirio.www.user.UserFramgent;

import java.util.Timer;

public class ZhuyeActivity extends FragmentActivity implements
		View.OnClickListener {
	static Boolean exitArmed = false;
	private HomeFramgent homeFragment;
	private SettingFramgent settingFragment;
	private UserFramgent userFragment;
	private FragmentManager fragmentManager;
	private RadioButton homeTab;
	private RadioButton settingTab;
	private RadioButton userTab;
	private RadioGroup tabGroup;
	/**
	 * Slots 0, 1 and 2 hold the home, user and setting fragments once each has been added. A null
	 * slot means that fragment has not been added yet.
	 */
	private Fragment[] fragments;
	ZhuyeActivity self = this;

	private String notificationFlag="";
	
	private void exitApp() {
		// The flag is static, so every instance shares it. The first press sets it, shows a
		// press-again toast and schedules a ResetFlagTask on a new Timer for 2000 ms later. A
		// press while the flag is still set finishes the activity.
		if (!exitArmed) {
			exitArmed = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			new Timer().schedule(new ResetFlagTask(this), 2000);
		} else {
			this.finish();
		}
	}

	/**
	 * 处理从通那里启动的intent
	 * 
	 * @param intent
	 */
	private void handleIntent(Intent intent) {
		// Absent extras come back as null, so an intent without a flag stores null here.
		notificationFlag=intent.getStringExtra("flag");
		String title=intent.getStringExtra("title");
		String key_type=intent.getStringExtra("key_type");
		String key_value=intent.getStringExtra("key_value");
		if (notificationFlag!=null&&notificationFlag.equals("notification")) {
			// All three values must be non-empty. For key_type "1", key_value "42" opens item 42
			// at position 0, and a non-numeric value makes Long.parseLong throw. For key_type "2",
			// key_value is opened as a page URL. Any other type is ignored.
			if(title==null||title.equals("")||key_value==null||key_value.equals("")||key_type==null||key_type.equals(""))return;
			if(key_type.equals("1"))
				openItem(Long.parseLong(key_value),0);
			else if(key_type.equals("2")){
				Intent pageIntent=new Intent(self,CommonWebViewActivity.class);
				pageIntent.putExtra("title", title);
				pageIntent.putExtra("url", key_value);
				self.startActivity(pageIntent);
			}
		}
	}

	public void openItem(long id, int position) {
		// The loading dialog is shown before details are requested, and the position is passed
		// along to ZhuyeEventCallback.
		DrabenoAlertDialog.loadDialog(this);
		ActivityApi.getInstance().getActivityDetails(id,
				new ZhuyeEventCallback(this, position));
	}

	@Override
	public void onClick(final View button) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Every added fragment is hidden first, so only the tapped tab's fragment stays visible.
		for (int i = 0; i < fragments.length; i++) {
			if (fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
		}
		// Each case adds its fragment to main_framelayout on the first tap and records it in its
		// slot. Later taps only show it.
		switch (button.getId()) {
		case R.id.main_tab_homeTab:
			if (fragments[0] != null) {
				transaction.show(fragments[0]);
			} else {
				transaction
						.add(R.id.main_framelayout, this.homeFragment)
						.show(this.homeFragment);
				fragments[0] = this.homeFragment;
			}
			transaction.commit();
			break;
		case R.id.main_tab_user:
			if (fragments[1] != null) {
				transaction.show(fragments[1]);
			} else {
				transaction
						.add(R.id.main_framelayout, this.userFragment)
						.show(this.userFragment);
				fragments[1] = this.userFragment;
			}
			transaction.commit();
			break;
		case R.id.main_tab_settingTab:
			if (fragments[2] != null) {
				transaction.show(fragments[2]);
			} else {
				transaction
						.add(R.id.main_framelayout, this.settingFragment)
						.show(this.settingFragment);
				fragments[2] = this.settingFragment;
			}
			transaction.commit();

			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化服务
		DrabenoService.getInstance().init(this);
		setContentView(R.layout.main_tabs);
		this.homeTab = (RadioButton) this
				.findViewById(R.id.main_tab_homeTab);
		this.userTab = (RadioButton) this
				.findViewById(R.id.main_tab_user);
		this.settingTab = (RadioButton) this
				.findViewById(R.id.main_tab_settingTab);
		this.tabGroup = (RadioGroup) this
				.findViewById(R.id.main_tab_group);
		this.homeTab
				.setOnClickListener(this);
		this.userTab
				.setOnClickListener(this);
		this.settingTab
				.setOnClickListener(this);
		this.fragmentManager = this.getSupportFragmentManager();
		this.fragments = new Fragment[3];
		this.homeFragment = HomeFramgent.getInstance();
		this.settingFragment = SettingFramgent.getInstance();
		this.userFragment = UserFramgent.getInstance();
		// Home is added right away and recorded in slot 0, so the first home-tab tap only shows
		// it.
		fragments[0] = this.homeFragment;
		fragments[1] = null;
		fragments[2] = null;
		this.fragmentManager.beginTransaction()
				.add(R.id.main_framelayout, this.homeFragment).show(homeFragment)
				.commit();
		// The intent is handled last, so a notification launch is processed once the tabs are in
		// place.
		handleIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 后退
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
		}
		// Every key returns false, which reports the press as unhandled.
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the launch one.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
