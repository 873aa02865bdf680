/*
 * Click handler that calls sligqsd on the slidingbnxc instance obtained for UserFramgent.activity;
 * the fragment supplies nothing but that context.
 */
package com.telvirio.www.user;

import android.view.View;

import net.slidingmenu.tools.os.slidingbnxc;

class UserSlidingMenuClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserSlidingMenuClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        slidingbnxc.getInstance(UserFramgent.activity).sligqsd();
    }
}
