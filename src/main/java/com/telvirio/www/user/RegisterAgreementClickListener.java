/*
 * Click handler on the registration screen that opens the shared web view screen for the service
 * agreement; the title and url extras are the only data it passes.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

import com.drabeno.config.AppConfig;
import com.telvirio.www.setting.CommonWebViewActivity;

class RegisterAgreementClickListener
    implements View.OnClickListener
{

    final RegisterActivity activity;

    RegisterAgreementClickListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Opens CommonWebViewActivity, passing the heading as "title" and AppConfig.SERVICE_AGREEMENT_URL
        // as "url".
        Intent intent = new Intent(activity.self, CommonWebViewActivity.class);
        intent.putExtra("title", "\u670d\u52a1\u534f\u8bae");
        intent.putExtra("url", AppConfig.SERVICE_AGREEMENT_URL);
        // Started from activity.self without finishing it, so RegisterActivity stays on the back
        // stack beneath the web view.
        activity.self.startActivity(intent);
    }
}
