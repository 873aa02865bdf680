/*
 * Full-screen picker activity offering camera, album or cancel. A chosen option is returned as the
 * action of the result intent. Any button, the back key or a touch outside the buttons closes it
 * with a fade.
 */
package com.drabeno.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.telvirio.www.R;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener{
	private Button albumButton,
				   cameraButton,
				   cancelButton;
	
	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	public void onClick(View v) {
		
		
		switch(v.getId()){
			case R.id.cameraButton:
				// Camera yields action "10001" and album "10002"; cancel sets no result, so the
				// caller gets the default cancelled result.
				setResultAction("10001");
				break;
			case R.id.albumButton:
				setResultAction("10002");
				break;
			
		}
		this.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gezi_popup_select);
		
		cameraButton = (Button) findViewById(R.id.cameraButton);
		albumButton  = (Button) findViewById(R.id.albumButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Filling the whole screen lets touches beside the buttons reach onTouchEvent.
		getWindow().setLayout(dm.widthPixels, dm.heightPixels);
		//添加选择窗口范围监听
       cancelButton.setOnClickListener(this);
       albumButton.setOnClickListener(this);
       cameraButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//点击空白处时，隐藏掉选择控件
		this.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		return true;
	}
	
	public void setResultAction(String action){
		Intent intent = new Intent();
		intent.setAction(action);
		// Both choices share result code 10002, so callers tell them apart by the action.
		setResult(10002, intent);
	}
}
