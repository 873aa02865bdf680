/*
 * Screen for binding a phone number to the current user. onCreate sets the layout and loads the
 * current user, then initViews finds the input. submit validates the trimmed number, opens the
 * loading dialog and posts the number to the user service. The reply is handled by
 * BindPhoneResultListener.
 */
package com.telvirio.www.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.drabeno.service.db.EntityQuery;
import com.drabeno.service.http.UserService;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;

public class BindPhoneActivity extends DrabenoActivity {
	BindPhoneActivity self = this;
	User user;
	EntityQuery<User> userRepository = new EntityQuery<User>(User.class);
	private EditText phoneInput;

	private void initViews() {
		setTitle((TextView) findViewById(R.id.nav_title), "绑定手机");
		setBack(findViewById(R.id.nav_menu));
		phoneInput = (EditText) findViewById(R.id.bind_phone_input);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bind);
		user = DrabenoService.getInstance().getCurrentUser(self);
		initViews();
	}

	public void submit(View view) {
		String phone = phoneInput.getText().toString().trim();
		// Only trimmed lengths from 10 to 12 pass. A 9-character or a 13-character entry shows the
		// format error and sends nothing.
		if (phone.length() > 12 || phone.length() < 10) {
			Toast("手机号码格式错误");
			return;
		}

		RequestParams requestParams = new RequestParams();
		requestParams.put("phone", phone);
		DrabenoAlertDialog.loadDialog(self);
		// The submitted phone string is also given to the listener, so the listener has the number
		// when the reply arrives.
		UserService.getInstance().bindPhone(requestParams,
				new BindPhoneResultListener(this, phone));
	}
}
