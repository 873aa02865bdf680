/*
 * Collects a username, password, city and zodiac and sends them to UserService.register. The city
 * and zodiac pickers each take two steps. First a button handler shows a loading dialog and
 * requests the list from SystemApi. Then the list callback calls showCityPicker or
 * showZodiacPicker, and the pick listener stores the choice in the public city or zodiac field.
 * The register method validates the input in a fixed order and sends the request only when both
 * fields hold a positive id.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.entity.Type;
import com.drabeno.service.http.SystemApi;
import com.drabeno.service.http.UserService;
import com.drabeno.widget.ChoiceDialog;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;

import java.util.ArrayList;

/**
 * 用户注册
 */
public class RegisterActivity extends DrabenoActivity{
	RegisterActivity self = this;
	
	private EditText usernameEdit;
	EditText passwordEdit;
	private CheckBox passwordToggle;

	/**
	 * Null until a zodiac is picked. It is passed to ChoiceDialog as the current selection.
	 */
	public Type zodiac = null;
	
	/**
	 * Null until a city is picked, and it plays the same role for the city picker.
	 */
	public Type city = null;	
	
	private void initViews() {
		setTitle((TextView) findViewById(R.id.title),"注册");
		setBack(findViewById(R.id.back));
		usernameEdit = (EditText) findViewById(R.id.username_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordToggle = (CheckBox) findViewById(R.id.agree_box);
		passwordToggle.setOnCheckedChangeListener(new RegisterPasswordToggleListener(
				this));
		TextView agreementText = (TextView) findViewById(R.id.agreement_text);
		agreementText.setOnClickListener(new RegisterAgreementClickListener(this));
	}
	
	public void zodiac(View view){
		DrabenoAlertDialog.loadDialog(self);
		SystemApi.getInstance().getZodiacList(new RegisterZodiacListCallback(this));
	}
	
	final void showZodiacPicker(ArrayList<ChoiceItem> items){
		
		new ChoiceDialog(self, R.style.share_dialog, items, "请选择您的属相",zodiac).show(new RegisterZodiacPickListener(this));
	}
	
	final void showCityPicker(ArrayList<ChoiceItem> items){
		
		new ChoiceDialog(self, R.style.share_dialog, items, "请选择您所在的地区",city).show(new RegisterCityPickListener(this));	
	}
	
	public void city(View view){
		DrabenoAlertDialog.loadDialog(self);
		SystemApi.getInstance().getCityList(new RegisterCityListCallback(this));
	}
	
	public void login(View view){
		self.startActivityForResult(new Intent(self, LoginActivity.class), 1001);
		self.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}
	
	public void register(View view) {
		String username = usernameEdit.getText().toString().trim();
		// Length is counted after trimming. For example, "ab" fails, and anything from "abc" up to
		// ten characters passes.
		if (username.length() < 3 || username.length() > 10) {
			Toast("用户名格式错误");
		} else {
			String password = passwordEdit.getText().toString().trim();
			// The password is also trimmed, so it must be 6 to 16 characters once surrounding
			// spaces are removed.
			if (password.length() < 6 || password.length() > 16) {
				Toast("6-16位字母或数字");
			} else if (city == null || city.id <= 0){
				Toast("请您选择您所在的地区");
			}else if (zodiac == null || zodiac.id <= 0) {
				Toast("请您选择您的属相");
			} else {// 向服务器发送前处理
				RequestParams params = new RequestParams();
				params.put("username", username);
				params.put("password", password);
				// The city is sent by name, while the zodiac is sent by id.
				params.put("city", city.name);
				params.put("zodiac",zodiac.id);
				DrabenoAlertDialog.loadDialog(this);
				UserService.getInstance().register(params,new RegisterResultCallback(this));
			}
		}
	}
}
