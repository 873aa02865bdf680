package com.telvirio.www;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.drabeno.util.MessageTip;

/**
 * Base of the main tabs' fragments.
 */
public class BaseFragment extends Fragment {
    /** the host activity, set when a fragment is attached */
    public static Activity activity;

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        activity = a;
    }

    public void showMessage(String msg) {
        new MessageTip(activity).show(msg);
    }
}
