/*
 * Shows a generic dialog activity whose title, body and up to three buttons come from a DialogInfo
 * looked up in the background service, under a key passed in the intent. onCreate finds the views,
 * routes all three button clicks to this activity, then binds the info. onClick reports which
 * button was pressed to the info's listener, together with this activity. When no info is found,
 * the layout keeps its own defaults and clicks do nothing.
 */
package com.drabeno.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.util.StringUtils;
import com.drabeno.service.BackgroundService;
import com.drabeno.service.DrabenoService;
import com.telvirio.www.R;

public class CommonDialog extends DrabenoActivity implements View.OnClickListener{
	private TextView titleView;
	private TextView contentView;
	private RelativeLayout layout;
	private Button firstButton,
					   secondButton,
					   thirdButton;
	
	/**
	 * Null until bindDialogInfo runs, and stays null when the lookup fails; onClick checks for
	 * that.
	 */
	private DialogInfo dialogInfo;

	
	/**
	 * Returns null when the background service is unavailable; otherwise returns whatever the
	 * service holds under the intent's key, which may also be null.
	 */
	private DialogInfo loadDialogInfo(){
		String key = getIntent().getStringExtra("DIALOG_INFO_KEY");
		BackgroundService service = DrabenoService.getInstance().getBackgroundService(this);
		DialogInfo dialogInfo;
		if(service == null){
			dialogInfo = null;
		} else {
			dialogInfo = (DialogInfo) service.getData(key);
			Log.i("读取信息的时候", dialogInfo==null?"空":dialogInfo.toString());
		}
		return dialogInfo;
	}
	
	protected void bindDialogInfo(){
		dialogInfo = loadDialogInfo();
		
		if(dialogInfo != null){
			// A content handler takes precedence: when one is set, contentText is ignored and the
			// handler fills the layout itself.
			if(dialogInfo.handler != null){
				dialogInfo.handler.fillContent(layout);
			} else if(!StringUtils.isEmpty(dialogInfo.contentText)){
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(dialogInfo.contentText);
			}
			
			if(!StringUtils.isEmpty(dialogInfo.title)){
				titleView.setText(dialogInfo.title);
			}
			
			// An empty label hides its button, so an info with only firstButtonText shows a single
			// button.
			if(!StringUtils.isEmpty(dialogInfo.firstButtonText)){
				firstButton.setText(dialogInfo.firstButtonText);
			} else {
				firstButton.setVisibility(View.GONE);
			}
			if(StringUtils.isEmpty(dialogInfo.secondButtonText)){
				secondButton.setVisibility(View.GONE);
			} else {
				secondButton.setText(dialogInfo.secondButtonText);
			}
			if(StringUtils.isEmpty(dialogInfo.thirdButtonText)){
				thirdButton.setVisibility(View.GONE);
			} else {
				thirdButton.setText(dialogInfo.thirdButtonText);
			}
		}
	}
	


	@Override
	public void onClick(View v) {
		if(dialogInfo != null && dialogInfo.clickListener != null){
			// Any view that is not the second or third button maps to index 0, which covers the
			// first button.
			int buttonIndex = 0;
			if(v==secondButton){
				buttonIndex = 1;
			} else if(v==thirdButton){
				buttonIndex = 2;
			}
			dialogInfo.clickListener.onButtonClick(buttonIndex, v, CommonDialog.this);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gezi_common_dialog);
		
		layout = (RelativeLayout) findViewById(R.id.Layout);
		titleView = (TextView) findViewById(R.id.titleView);
		contentView = (TextView) findViewById(R.id.contentView);
		firstButton = (Button) findViewById(R.id.firstButton);
		secondButton = (Button) findViewById(R.id.secondButton);
		thirdButton = (Button) findViewById(R.id.thirdButton);
		
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);
		
		// Must run after the view lookups above, since binding writes into those views.
		bindDialogInfo();
	}
	


}
