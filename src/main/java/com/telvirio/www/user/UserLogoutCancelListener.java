/*
 * Cancel action for the logout confirmation dialog: it only dismisses the dialog it was given, so
 * the session and views stay as they were.
 */
package com.telvirio.www.user;

import android.view.View;

import com.drabeno.widget.MessageDialog;

class UserLogoutCancelListener implements View.OnClickListener
{
    final UserLogoutClickListener listener;
    private final MessageDialog dialog;

    UserLogoutCancelListener(UserLogoutClickListener listener, MessageDialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
