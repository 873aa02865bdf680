/*
 * Gives false when there is no active network, because getActiveNetworkInfo then returns null, and
 * also when the active network is not connected.
 */
package com.drabeno.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabeno.basic.DrabenoApplication;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) DrabenoApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
