/*
 * WebViewClient for CommonWebViewActivity. When a page finishes loading, it closes the loading
 * dialog that was opened before loadUrl, then defers to the default handling.
 */
package com.telvirio.www.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabeno.basic.DrabenoAlertDialog;

class WebPageLoadClient extends WebViewClient {
	final CommonWebViewActivity activity;
	WebPageLoadClient(CommonWebViewActivity activity){
		this.activity=activity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		DrabenoAlertDialog.closeDialog();
		super.onPageFinished(view, url);
	}

}
