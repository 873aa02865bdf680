/*
 * Implements the personal-center tab, switching between a guest view and a signed-in view.
 * refreshUserState reloads the login user and treats it as signed in only while expires_in, in
 * seconds, is later than now. It runs on resume and every time the tab is shown, and when the tab
 * is shown a profile request follows. Before each picker opens, the current user values are copied
 * into the shared city and zodiac fields. updateCity and updateZodiac later send those fields.
 */
package com.telvirio.www.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.config.AppConfig;
import com.drabeno.entity.Type;
import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.drabeno.service.db.EntityQuery;
import com.drabeno.service.http.UserService;
import com.drabeno.widget.ChoiceDialog;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.BaseFragment;
import com.telvirio.www.R;
import com.telvirio.www.entity.FieldVal;

import java.util.ArrayList;
import java.util.Date;

public class UserFramgent extends BaseFragment {
	UserFramgent self = this;
	View rootView;
	ScrollView guestView;
	ScrollView userView;
	public static UserFramgent instance = null;
	User user;
	private TextView phoneText;
	private Button checkinButton;
	EntityQuery<User> userRepository = new EntityQuery<User>(User.class);
	View.OnClickListener checkinClickListener = new UserSignInClickListener(this);
	/**
	 * Returns the cached instance and creates it on the first call, so later calls get the same
	 * object and its fields.
	 */
	public static UserFramgent getInstance() {
		return instance != null ? instance : (instance = new UserFramgent());

	}

	/**
	 * Shared with the pick listeners. Each field is filled from user just before its picker opens,
	 * and it is read by updateZodiac or updateCity.
	 */
	public Type zodiac = new Type();
	public Type city = new Type();

	final void showZodiacPicker(ArrayList<ChoiceItem> items) {
		// The saved zodiac is passed to ChoiceDialog as the current choice.
		zodiac.id = user.zodiac;
		zodiac.name = user.zodiac_name;
		new ChoiceDialog(activity, R.style.share_dialog, items, "请选择您的属相",
				zodiac).show(new UserZodiacPickListener(this));
	}

	private void initViews() {
		
		checkinButton = (Button)rootView.findViewById(R.id.checkin);
		TextView titleCenter = (TextView) rootView.findViewById(R.id.title);
		titleCenter.setText("个人中心");
		guestView = (ScrollView) rootView
				.findViewById(R.id.login_prompt_view_container);
		userView = (ScrollView) rootView
				.findViewById(R.id.login_view_container);

		rootView.findViewById(R.id.register_button).setOnClickListener(
				new UserRegisterClickListener(this));

		rootView.findViewById(R.id.prompt_view).setOnClickListener(
				new UserLoginClickListener(this));

		rootView.findViewById(R.id.sliding_menu).setOnClickListener(
				new UserSlidingMenuClickListener(this));

		rootView.findViewById(R.id.provide_event).setOnClickListener(
				new UserProvideEventClickListener(this));

		rootView.findViewById(R.id.logout_button).setOnClickListener(
				new UserLogoutClickListener(this));

		rootView.findViewById(R.id.exchange).setOnClickListener(
				new UserExchangeClickListener(this)
		);
		
		rootView.findViewById(R.id.record).setOnClickListener(
				new UserRecordClickListener(this)
		);
		
		rootView.findViewById(R.id.bind_phone).setOnClickListener(
				new UserBindPhoneClickListener(this)
		);
		
		rootView.findViewById(R.id.pickup).setOnClickListener(
				new UserRemindClickListener(this)
		);
		
		rootView.findViewById(R.id.share).setOnClickListener(
				new UserShareClickListener(this)
		);
		
		phoneText = (TextView) rootView.findViewById(R.id.phone);
		
		rootView.findViewById(R.id.city_layout).setOnClickListener(
				new UserCityClickListener(this)
		);
		
		rootView.findViewById(R.id.zodiac_layout).setOnClickListener(
				new UserZodiacClickListener(this)
		);
	}

	final void showCityPicker(ArrayList<ChoiceItem> items) {
		city.name = user.city;
		// user holds only a city name, so the id is set to 0 rather than left over from an earlier
		// pick.
		city.id = 0;
		new ChoiceDialog(activity, R.style.share_dialog, items, "请选择您所在的地区",
				city).show(new UserCityPickListener(this));
	}

	final void refreshUserState() {
		user = DrabenoService.getInstance().getLoginUser(activity);
		// Date.getTime is in milliseconds, so dividing by 1000 puts it on the seconds scale of
		// expires_in. For example, 90,500 ms becomes 90.
		long nowTime = new Date().getTime() / 1000;
		// A null user and a user whose expiry is not later than now both fall through to the guest
		// view.
		if (user != null && user.expires_in > nowTime) {// 已登录
			guestView.setVisibility(View.GONE);
			userView.setVisibility(View.VISIBLE);
			showUserInfo();
		} else {// 未登录
			guestView.setVisibility(View.VISIBLE);
			userView.setVisibility(View.GONE);
		}
	}

	final void showUserInfo() {
		ImageView icon = (ImageView) rootView.findViewById(R.id.user_icon);
		// user.zodiac is 1-based, so zodiac 1 selects ZODIAC_ICONS[0].
		icon.setImageDrawable(activity.getResources().getDrawable(
		AppConfig.ZODIAC_ICONS[user.zodiac -1]
		));
		TextView text = (TextView) rootView.findViewById(R.id.user_name);
		// Shows the username when FieldVal.value gives an empty nickname.
		String name = FieldVal.value(user.nickname).equals("") ? user.username:user.nickname;
		text.setText(name);
		TextView scoreText = (TextView) rootView.findViewById(R.id.score);
		scoreText.setText("" + user.score);
		TextView city = (TextView) rootView.findViewById(R.id.city);
		city.setText(""+user.city);
		TextView zodiac = (TextView) rootView.findViewById(R.id.zodiac);
		zodiac.setText(""+user.zodiac_name);
		// The phone is shown only when it is non-null and neither "0" nor empty. Otherwise
		// phoneText keeps its current text.
		if(user.phone != null && !user.phone.equals("0") && !user.phone.equals("")){
			phoneText.setText(user.phone);
		}
		// An ischeck of 1 greys the button and removes its listener. Any other value reattaches
		// the shared check-in listener, so a refresh can restore the clickable state.
		if(user.ischeck == 1){
			checkinButton.setText("今日已签到");
			checkinButton.setTextColor(Color.parseColor("#d7d7d7"));
			checkinButton.setBackgroundResource(R.drawable.dialog_button);
			checkinButton.setOnClickListener(null);
		}else{
			checkinButton.setOnClickListener(checkinClickListener);
		}
	}

	
	final void updateZodiac(){
		RequestParams params = new RequestParams();
		params.put("zodiac", zodiac.id);
		DrabenoAlertDialog.loadDialog(activity);
		UserService.getInstance().updateZodiac(params,
				new UserZodiacSaveCallback(this));
	}
	
	final void updateCity(){
		RequestParams params = new RequestParams();
		// The city is saved through updateCity, while the zodiac has its own updateZodiac call.
		params.put("city", city.name);
		DrabenoAlertDialog.loadDialog(activity);
		UserService.getInstance().updateCity(params,
				new UserCitySaveCallback(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated without a parent and returned so the fragment framework can attach
		// it.
		rootView = inflater.inflate(R.layout.tab_user, null);
		initViews();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the tab becomes visible, the view is first redrawn from the stored user, and
		// then a profile request is sent with UserProfileUpdateCallback.
		if (!hidden) {
			refreshUserState();
			UserService.getInstance().getUserInfo(new UserProfileUpdateCallback(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onHiddenChanged fires only on show and hide changes, so resuming also refreshes the
		// view.
		refreshUserState();
	}
}
