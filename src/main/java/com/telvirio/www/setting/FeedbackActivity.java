/*
 * Feedback form. The submit button reaches submitFeedback through FeedbackSubmitListener.
 * submitFeedback validates the text, then posts content and phone_mail through
 * SystemApi.submitOpinion with a loading dialog shown and a FeedbackCallback attached.
 */
package com.telvirio.www.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.SystemApi;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;

/**
 * 意见反馈
 */
public class FeedbackActivity extends DrabenoActivity {
	private EditText feedbackEdit,contactEdit;
	FeedbackActivity self = this;
	private void initView(){
		
		 setTitle((TextView)findViewById(R.id.header_title), "意见反馈");
		 setBack(findViewById(R.id.header_back));
		
		feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
		 contactEdit = (EditText) findViewById(R.id.contact_edit);
		 Button submitButton = (Button) findViewById(R.id.submit_button);
		 submitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}
	
	/**
	 * Rejects empty text, then text under 5 characters after trimming. For example, "ok" (2 chars)
	 * is refused but "hello" (5) is sent.
	 */
	final void submitFeedback(){
		String feedbackContent = feedbackEdit.getText().toString().trim();
		if(feedbackContent.equals("")){
			Toast("请输入反馈内容");
		}else if(feedbackContent.length()<5){
			Toast("请详细描述您要反馈的内容哦~");
		}else{
			RequestParams requestParams = new RequestParams();
			requestParams.put("content", feedbackContent);
			String contact = contactEdit.getText().toString().trim();
			// The contact field is optional; when blank, an empty string is sent.
			requestParams.put("phone_mail", contact);
			// Opened only on the path that actually sends a request.
			DrabenoAlertDialog.loadDialog(self);
			SystemApi.getInstance().submitOpinion(requestParams,new FeedbackCallback(this));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		initView();
	}
}
