/*
 * Change-password screen. Each checkbox switches its field between masked and plain text. submit
 * validates the two fields, then sends newpass and oldpass through UserService.updatePassword
 * behind a loading dialog, which ChangePassCallback closes.
 */
package com.telvirio.www.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.UserService;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;

public class ChangePassActivity extends DrabenoActivity {
	ChangePassActivity self = this;
	private CheckBox oldPassToggle,newPassToggle;
	EditText oldPassEdit,newPassEdit;
	private void initView(){
		setTitle((TextView)findViewById(R.id.header_title), "修改密码");
		setBack(findViewById(R.id.header_back));
		oldPassEdit = (EditText) findViewById(R.id.old_pass_edit);
		newPassEdit = (EditText) findViewById(R.id.new_pass_edit);
		this.oldPassToggle = (CheckBox) findViewById(R.id.old_pass_toggle);
		oldPassToggle.setOnCheckedChangeListener(new OldPassToggleListener(this));
		 this.newPassToggle = (CheckBox) findViewById(R.id.new_pass_toggle);
		 newPassToggle.setOnCheckedChangeListener(new NewPassToggleListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pass);
		initView();
	}
	/**
	 * Checks run in order and only the first failure is toasted: old password empty, then new
	 * password outside 6–16 characters, then new password equal to the old one. For example, old
	 * "abc123" with new "abc" fails the length check.
	 */
	public void submit(View view){
		String oldPass= oldPassEdit.getText().toString().trim();
		String newPass=newPassEdit.getText().toString().trim();
		if(oldPass.equals("")){
			Toast("旧密码不能为空");
		}else{
			// Length is measured after trimming. Both 6 and 16 are accepted.
			if(newPass.length()<6||newPass.length()>16){
				Toast("6-16位字母或数字");
			}else{
				if(oldPass.equals(newPass)){
					Toast("新密码和旧密码一样不能进行修改");
				}else{
					RequestParams params = new RequestParams();
					params.put("newpass", newPass);
					params.put("oldpass", oldPass);
					// The dialog opens only when a request is actually sent. ChangePassCallback
					// closes it on both success and failure.
					DrabenoAlertDialog.loadDialog(self);
					UserService.getInstance().updatePassword(params, new ChangePassCallback(this));
				}
				
			}
		}
	}
	
}
