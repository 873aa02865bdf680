/*
 * Confirms logout: it dismisses the dialog, ends the DrabenoService session, removes the stored
 * Sina Weibo, WeChat and QQ accounts, and then switches the user fragment from the user view to
 * the guest view.
 */
package com.telvirio.www.user;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.drabeno.service.DrabenoService;
import com.drabeno.widget.MessageDialog;

class UserLogoutConfirmListener implements View.OnClickListener
{
    final UserLogoutClickListener listener;
    private final MessageDialog dialog;

    UserLogoutConfirmListener(UserLogoutClickListener listener, MessageDialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        // The calls run in order inside one try; if one throws, the later ones are skipped and the
        // empty catch ignores the exception.
        try
        {
            DrabenoService.getInstance().logout();
            (new SinaWeibo(UserFramgent.activity)).removeAccount(true);
            (new Wechat(UserFramgent.activity)).removeAccount(true);
            (new QQ(UserFramgent.activity)).removeAccount(true);
        }
        catch(Exception exception) { }
        // Runs whatever happened in the try, so the guest view is shown even when logout stopped
        // part way.
        listener.fragment.guestView.setVisibility(View.VISIBLE);
        listener.fragment.userView.setVisibility(View.GONE);
    }
}
