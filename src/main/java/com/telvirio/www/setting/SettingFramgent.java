/*
 * Settings page fragment. It wires the feedback, change-password, about and update rows to their
 * listeners. Two checkboxes mirror the "voice" and "shake" ints stored in
 * DrabenoApplication.systemSp, and editor is opened on those same preferences. syncSettings
 * fetches the server configuration behind a loading dialog, with an AboutCallback attached.
 */
package com.telvirio.www.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.basic.DrabenoApplication;
import com.drabeno.service.http.SystemApi;
import com.telvirio.www.BaseFragment;
import com.telvirio.www.R;

/**
 * 设置主页
 */
public class SettingFramgent extends BaseFragment {
	private SettingFramgent self = this;
	SharedPreferences.Editor editor;
	private View rootView;
	private CheckBox voiceCheckBox,shakeCheckBox;
	/**
	 * getInstance creates one instance on its first call and returns that same instance
	 * afterwards.
	 */
	public static SettingFramgent instance=null;
	public static SettingFramgent getInstance(){
		if(instance!=null){
			return instance;
		}else{
			instance = new SettingFramgent();
			return instance;
		}
	}
	
	private void initView(){
		editor = DrabenoApplication.systemSp.edit();
		((TextView)rootView.findViewById(R.id.header_title)).setText("设置");
		 rootView.findViewById(R.id.opinion_layout).setOnClickListener(new OpenFeedbackListener(this));
		 rootView.findViewById(R.id.change_pass_layout).setOnClickListener(new OpenChangePassListener(this));
		 rootView.findViewById(R.id.about_layout).setOnClickListener(new OpenAboutListener(this));
		 rootView.findViewById(R.id.update_layout).setOnClickListener(new CheckUpdateListener(this));
		 voiceCheckBox = (CheckBox) rootView.findViewById(R.id.voice_toggle);
		 // "voice" defaults to 1 (on) when it has never been saved, and any positive value counts
		 // as on.
		 if(DrabenoApplication.systemSp.getInt("voice", 1)>0){
			 voiceCheckBox.setChecked(true);
		 }else{
			 voiceCheckBox.setChecked(false);
		 }
		 // The listener is attached after setChecked, so restoring the saved state doesn't trigger
		 // it.
		 voiceCheckBox.setOnCheckedChangeListener(new VoiceSwitchListener(this));
		shakeCheckBox=(CheckBox) rootView.findViewById(R.id.shake_toggle);
		 // "shake" defaults to 0 (off), and any positive value counts as on.
		 if(DrabenoApplication.systemSp.getInt("shake", 0)>0){
			 shakeCheckBox.setChecked(true);
		 }else{
			 shakeCheckBox.setChecked(false);
		 }
		shakeCheckBox.setOnCheckedChangeListener(new ShakeSwitchListener(this));
	}
	/**
	 * 拉取配置信息
	 */
	final void syncSettings(){
		// activity comes from BaseFragment. The dialog stays open while the configuration request
		// runs.
		DrabenoAlertDialog.loadDialog(activity);
		SystemApi.getInstance().getConfiguration(new AboutCallback(this));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// initView looks up every view under rootView, so it must run after inflation.
		rootView=inflater.inflate(R.layout.setting_main, null);
		initView();
		return rootView;
	}

}
