/*
 * Long-press handler for the remind button. It refreshes the adapter's user from DrabenoService,
 * then opens LoginActivity when no user is signed in, or MyRemindActivity otherwise.
 */
package com.telvirio.www.adapter;

import android.content.Intent;
import android.view.View;

import com.drabeno.service.DrabenoService;
import com.telvirio.www.user.LoginActivity;
import com.telvirio.www.user.MyRemindActivity;

class EventLongClickListener implements View.OnLongClickListener {

	final EventAdapter adapter;

    EventLongClickListener(EventAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.user = DrabenoService.getInstance().getCurrentUser(adapter.context);
        if (adapter.user == null) {
            adapter.activity.startActivity(new Intent(adapter.activity, LoginActivity.class));
        } else {
            adapter.activity.startActivity(new Intent(adapter.activity, MyRemindActivity.class));
        }
        // Returning true consumes the long press, so no normal click fires after it.
        return true;
    }
}
