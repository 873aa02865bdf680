/*
 * Opens SharePopupWindow as an activity, passing a title and content taken from string resources,
 * the app download URL and a litpic extra, and then applies a custom transition.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

import com.drabeno.config.AppConfig;
import com.drabeno.widget.SharePopupWindow;

class UserShareClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserShareClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(UserFramgent.activity, SharePopupWindow.class);
        intent.putExtra("title", UserFramgent.activity.getResources().getString(0x7f0900a9));
        intent.putExtra("app_download_url", AppConfig.appDownloadUrl);
        intent.putExtra("litpic", "");
        intent.putExtra("content", UserFramgent.activity.getResources().getString(0x7f0900a7));
        UserFramgent.activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly so that it replaces the
        // default animation for this launch.
        UserFramgent.activity.overridePendingTransition(0x7f040008, 0x7f040001);
    }
}
