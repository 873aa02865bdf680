/*
 * About screen built from a Configuration passed in the launching intent. onCreate reads that
 * Configuration before initView. initView then shows the installed version name, the business mail
 * (tapping it opens an email chooser) and one chat button per customer contact. service and intro
 * both open CommonWebViewActivity: the first loads the agreement URL, and the second shows the
 * briefing text.
 */
package com.telvirio.www.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoApplication;
import com.telvirio.www.R;
import com.telvirio.www.entity.Configuration;

public class AboutActivity extends DrabenoActivity {
	private AboutActivity self = this;
	private TextView versionText,businessMailText;
	private LinearLayout customerLayout;
	 /**
	  * Set in onCreate before initView. initView and both click listeners read it, so it must be
	  * non-null by then.
	  */
	 Configuration configuration;
	 private void initView(){
		 setTitle((TextView)findViewById(R.id.header_title), "关于馅饼");
		 setBack(findViewById(R.id.header_back));
		 this.versionText = (TextView) this.findViewById(R.id.version_text);
		 Context context = DrabenoApplication.getContext();
		 PackageInfo info=null;
		    try {
		        // If the lookup fails, the stack trace is printed and info stays null, so the
		        // version falls back to "1.0".
		        info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		    } catch (PackageManager.NameNotFoundException e) {
		        e.printStackTrace();
		    }
		    String version = "1.0";
		    if(info!=null){
		    	version = info.versionName;
		    }

		 // For example, versionName "2.3" gives the text 馅饼V2.3.
		 versionText.setText("馅饼V"+version);
		 businessMailText = (TextView) this.findViewById(R.id.business_mail_text);
		 businessMailText.setText(configuration.businessmail);
		 businessMailText.setOnClickListener(new EmailClickListener(this));
		 initCustomerButtons();
	 }
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.about_setting);
		 Intent intent = self.getIntent();
		 Bundle bundle = intent.getExtras();
		 // getExtras returns null when the intent carries no extras, and this line would then
		 // throw. Callers must pass "configuration".
		 configuration=(Configuration)bundle.getSerializable("configuration");
		 initView();
	}
public void service(View view){
	Intent intent = new Intent(self,CommonWebViewActivity.class);
	intent.putExtra("title", "服务协议");
	intent.putExtra("url", com.drabeno.config.AppConfig.SERVICE_AGREEMENT_URL);
	self.startActivity(intent);
}
public void intro(View view){
	Intent intent = new Intent(self,CommonWebViewActivity.class);
	intent.putExtra("title", "馅饼简介");
	// An empty url together with non-empty content makes CommonWebViewActivity render the briefing
	// as HTML text instead of loading a page.
	intent.putExtra("url","");
	intent.putExtra("content",configuration.briefing);
	self.startActivity(intent);
}
	 private void initCustomerButtons(){
		 customerLayout=(LinearLayout) this.findViewById(R.id.customer_layout);
		 String customer = configuration.customer;
		 // "a,b" gives two buttons. A trailing comma adds none, because split drops trailing empty
		 // strings. An empty string still yields one element, which gives one button with empty
		 // text.
		 String[] customers = customer.split(",");
		 if(customers.length>0){
			 LayoutInflater inflater = LayoutInflater.from(self);  
			 for(int i=0;i<customers.length;i++){
				 View view = inflater.inflate(R.layout.customer_item, null);
				 Button customerButton = (Button) view.findViewById(R.id.customer_button);
				 String contact=customers[i];
				 customerButton.setText(contact);
				 // Each button gets its own listener holding that button's contact string.
				 customerButton.setOnClickListener(new QqChatClickListener(this,contact));
				 customerLayout.addView(view);
			 }
		 }
	 }
}
