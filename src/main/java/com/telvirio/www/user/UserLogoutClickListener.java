/*
 * Starts logout by closing any loading dialog and building a MessageDialog whose two buttons are
 * wired to the confirm and cancel listeners, each holding this listener and the dialog.
 */
package com.telvirio.www.user;

import android.view.View;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.widget.MessageDialog;

class UserLogoutClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserLogoutClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        DrabenoAlertDialog.closeDialog();
        MessageDialog dialog = new MessageDialog(UserFramgent.activity, 1);
        // Both buttons are set in one chained call, so the dialog passed to each listener is the
        // same one whose buttons they serve.
        dialog.setNegativeButton("\u786E\u5B9A", new UserLogoutConfirmListener(this, dialog)).setPositiveButton("\u53D6\u6D88", new UserLogoutCancelListener(this, dialog));
    }
}
