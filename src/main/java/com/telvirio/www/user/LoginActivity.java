/*
 * Login screen for account and password login and for third-party login through ShareSDK
 * platforms. Password login checks both fields, then saves the account to the app preferences, and
 * the password too only when remembering is on, before calling the user service. Third-party login
 * either reuses a platform session that already holds a user id or asks the platform for user
 * info. Both routes post MSG_AUTH_COMPLETE through UIHandler, and handleMessage then builds the
 * third-party login request from the platform's stored credentials. Both login routes send their
 * result to LoginResultListener.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.basic.DrabenoApplication;
import com.drabeno.service.http.UserService;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;

import java.util.HashMap;

public class LoginActivity extends DrabenoActivity implements Handler.Callback,
		PlatformActionListener {
	private EditText accountInput;
	EditText passwordInput;
	private CheckBox rememberCheck;
	LoginActivity self = this;
	/**
	 * Remember-password flag, read in onCreate before initViews. Any value above 0 means on, which
	 * prefills the saved password and checks the remember box.
	 */
	int rememberPass;

	private void initViews() {
		setTitle((TextView) findViewById(R.id.nav_title), "登录");
		setBack(findViewById(R.id.nav_menu));

		accountInput = (EditText) findViewById(R.id.zhanghao_input);
		passwordInput = (EditText) findViewById(R.id.password_input);

		// The saved account is always prefilled; when none was saved the field gets an empty
		// string.
		accountInput.setText(DrabenoApplication.systemSp.getString("zhanghao",
				""));
		if (rememberPass > 0) {
			passwordInput.setText(DrabenoApplication.systemSp.getString(
					"passworld", ""));
		}
		CheckBox toggle = (CheckBox) findViewById(R.id.toggle_input);
		toggle.setOnCheckedChangeListener(new PasswordToggleListener(this));
		TextView passwordForgetView = (TextView) findViewById(R.id.password_forget);
		passwordForgetView.setOnClickListener(new ForgotPasswordListener(this));
		Button login_button = (Button) findViewById(R.id.login_button);
		login_button.setOnClickListener(new LoginButtonListener(this));
		rememberCheck = (CheckBox) findViewById(R.id.remember_input);
		if (rememberPass > 0) {
			rememberCheck.setChecked(true);
		} else {
			rememberCheck.setChecked(false);
		}
		rememberCheck.setOnCheckedChangeListener(new RememberCheckListener(this));
		ImageButton qq_login = (ImageButton) findViewById(R.id.qq_login);
		qq_login.setOnClickListener(new QqLoginListener(this));
		ImageButton sina_login = (ImageButton) findViewById(R.id.sina_login);
		sina_login.setOnClickListener(new SinaLoginListener(this));
		ImageButton wechat_login = (ImageButton) findViewById(R.id.wechat_login);
		wechat_login.setOnClickListener(new WechatLoginListener(this));
	}

	/**
	 * A valid platform whose stored user id is non-empty skips authorization and goes straight to
	 * login. Otherwise this activity becomes the platform's action listener, and showUser starts a
	 * user-info request whose outcome arrives in onComplete, onCancel or onError.
	 */
	final void loginWithPlatform(Platform plat) {
		DrabenoAlertDialog.loadDialog(self);
		if (plat.isValid()
				&& !TextUtils.isEmpty(plat.getDb().getUserId())) {
			UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
			login(plat, null);
		} else {
			plat.setPlatformActionListener(this);
			plat.SSOSetting(false);
			plat.showUser(null);
		}
	}

	/**
	 * Opens the loading dialog again, because handleMessage closes it just before calling here.
	 */
	private void loginWithParams(RequestParams requestParams) {
		DrabenoAlertDialog.loadDialog(self);
		UserService.getInstance().thirdPartLogin(requestParams,
				new LoginResultListener(this));
	}

	/**
	 * Posts the platform to UIHandler with this activity as the callback, so the request is built
	 * in handleMessage under MSG_AUTH_COMPLETE.
	 */
	private void login(Platform plat, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = MSG_AUTH_COMPLETE;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * handleMessage has cases only for COMPLETE, CANCEL and ERROR; any other code reaches no case.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_AUTH_COMPLETE = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_TOKEN_ERROR = 5;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Closes the dialog opened in loginWithPlatform, then sends the platform user id, platform
		// name, token, token secret and nickname from plat.getDb() to the third-party login
		// service.
		case MSG_AUTH_COMPLETE:
			DrabenoAlertDialog.closeDialog();
			Platform plat = (Platform) msg.obj;
			RequestParams requestParams = new RequestParams();
			requestParams.put("platform_uid", plat.getDb().getUserId());
			requestParams.put("platform", plat.getName());
			requestParams
					.put("third_oauth_token", plat.getDb().getToken());
			requestParams.put("third_oauth_token_secret", plat.getDb()
					.getTokenSecret());
			requestParams.put("nickname", plat.getDb().getUserName());
			loginWithParams(requestParams);
			break;
		case MSG_AUTH_CANCEL:
			Toast("阿哦~授权取消");
			break;
		case MSG_AUTH_ERROR:
			Toast("阿哦~授权错误");
			break;
		}
		return false;
	}

	/**
	 * Both inputs are trimmed before the empty checks, so a field holding only spaces is rejected
	 * as empty.
	 */
	public void login(View view) {
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if (account.equals("")) {
			Toast("帐号不能为空");
			return;
		}
		if (password.equals("")) {
			Toast("密码不能为空");
			return;
		}
		// Preferences are written before the request is sent, so the account is saved even if
		// login fails. With rememberPass at 0, the stored password is overwritten with an empty
		// string.
		SharedPreferences.Editor  edit = DrabenoApplication.systemSp.edit();
		edit.putString("zhanghao", account);
		edit.putString("passworld", rememberPass > 0 ? password : "");
		edit.commit();
		DrabenoAlertDialog.loadDialog(this);
		UserService.getInstance().login(account, password,
				new LoginResultListener(this));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info action is reported as a cancel; cancels of other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_TOKEN_ERROR, this);
			login(platform, res);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		// The default of 1 keeps remembering on until a 0 is stored under "rememberPass".
		rememberPass = DrabenoApplication.systemSp.getInt("rememberPass", 1) ;
		initViews();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		// The stack trace is printed for every action, not only for user-info errors.
		t.printStackTrace();

	}

	public void register(View view) {
		self.startActivity(new Intent(self, RegisterActivity.class));
		// This screen is finished after registration starts, so going back from registration does
		// not return here.
		self.finish();
	}
}
