/*
 * Lazily created singleton that sends push-registration parameters as a GET and routes the reply
 * to PushInfoHandler.
 */
package com.drabeno.service.http;

import com.drabeno.callback.ResultCallback;
import com.loopj.android.http.RequestParams;
import com.drabeno.net.HttpClient;

public class PushApi {
    static PushApi instance = null;
    private PushApi self = this;

    public static PushApi getInstance() {
        if (instance == null) {
            instance = new PushApi();
        }
        return instance;
    }

    public void setPushInfo(RequestParams params, ResultCallback callback) {
        // There is no NetworkUtil check here, unlike the other API classes, so every outcome is
        // reported by PushInfoHandler.
        HttpClient.get("api/System/setPushInfo", true, params, new PushInfoHandler(self, callback));
    }
}
