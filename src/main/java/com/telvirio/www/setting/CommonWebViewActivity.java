/*
 * Generic page screen driven by the intent extras title, url and content. When content is null or
 * empty, it loads url in a WebView with JavaScript enabled, behind a loading dialog that
 * WebPageLoadClient closes once the page finishes. Otherwise it hides the WebView and shows
 * content rendered from HTML in a TextView.
 */
package com.telvirio.www.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.telvirio.www.R;

public class CommonWebViewActivity extends DrabenoActivity {
	private CommonWebViewActivity self = this;
	private String title;
	private String url;
	private WebView webView;
	private TextView contentText;
	private String content;
	private void initView(){
		setTitle((TextView)findViewById(R.id.header_title), title);
		setBack(findViewById(R.id.header_back));
		webView = (WebView) findViewById(R.id.webView1);
		this.contentText = (TextView) findViewById(R.id.content_text);
		// content takes priority over url. AboutActivity.intro sends an empty url with text, so
		// only the TextView branch runs for it.
		if(content==null||content.equals("")){
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(false);
			webView.setInitialScale(2);
			// Opened just before loading starts, and closed by WebPageLoadClient.onPageFinished.
			DrabenoAlertDialog.loadDialog(self);
			webView.setWebViewClient(new WebPageLoadClient(this));
			webView.loadUrl(url);
		
		}else{
			webView.setVisibility(View.GONE);
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(Html.fromHtml(content));
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commen_webview);
		Intent intent = self.getIntent();
		this.title=intent.getStringExtra("title");
		this.url=intent.getStringExtra("url");
		// All three extras are read before initView, which depends on them. A missing extra is
		// null.
		this.content=intent.getStringExtra("content");
		initView();
	}
}
