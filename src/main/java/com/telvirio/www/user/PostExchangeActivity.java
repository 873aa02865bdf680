/*
 * Form for claiming an exchanged goods item. onCreate reads the Goods passed in the launching
 * intent's extras under "goods". initViews then sets the first field's label and hint by goods
 * type. submit checks the first field, the name and the phone in that order, then sends them with
 * the goods id to subGoodInfo; PostExchangeResultListener handles the reply.
 */
package com.telvirio.www.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.ActivityApi;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;
import com.telvirio.www.entity.Goods;

public class PostExchangeActivity extends DrabenoActivity {
	PostExchangeActivity self = this;
	private Goods goods;
	private TextView addressLabel;
	private EditText addressInput;
	private EditText nameInput;
	private EditText phoneInput;

	private void initViews() {
		setTitle((TextView)findViewById(R.id.nav_title),"兑换");
        setBack(findViewById(R.id.nav_menu));
		
		addressInput = (EditText)findViewById(R.id.address_input);
		nameInput =   (EditText)findViewById(R.id.name_input);
		phoneInput =  (EditText)findViewById(R.id.phone_input);
		addressLabel = (TextView)findViewById(R.id.address_label);
		// Type 1 keeps the layout's own label; every other type relabels the field as a mailing
		// address.
		if(goods.type != 1){
			addressLabel.setText("邮寄地址");
            addressInput.setHint("输入邮寄地址");
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_postexchange);
		// goods must be read before initViews, which branches on goods.type; a launch without
		// extras throws here.
		goods = (Goods)self.getIntent().getExtras().getSerializable("goods");
		initViews();
	}
	public void submit(View view){
		String address = addressInput.getText().toString().trim();
		// The prompt asks for a payment account for type 1 and a mailing address otherwise,
		// matching the field's label.
		if(address.length() <= 0){
            Toast((goods.type == 1 ? "请输入支付宝账号" : "请输入邮寄地址"));
			return;
		}
		String username = nameInput.getText().toString().trim();
		if(username.length() <= 0){
			Toast("请输入真实姓名");
			return;
		}
		String phone = phoneInput.getText().toString().trim();
		if(phone.length() <= 0){
			Toast("请输入手机号码");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("gid", goods.id);
		params.put("nickname", username);
		params.put("phone", phone);
		// The same input is sent as "account" for type 1 and as "address" for any other type.
		if(goods.type != 1){
			params.put("address", address);
		}else{
			params.put("account", address);
		}
		
		DrabenoAlertDialog.loadDialog(self);
		ActivityApi.getInstance().subGoodInfo(params, new PostExchangeResultListener(this));
	}
}
