/*
 * Handles the HTTP response of a registration request: a transport failure becomes a localized
 * error for the ResultCallback, and a successful body, decoded with the platform default charset,
 * goes to UserService.handleLoginResponse with the same callback.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.ResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.R;

import org.apache.http.Header;

class RegisterHandler extends AsyncHttpResponseHandler {
    final UserService service;
    private final ResultCallback callback;

    RegisterHandler(UserService service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // The first argument is empty on failure, and the status code, headers and body are all
        // ignored.
        callback.onResult("", DrabenoApplication.getContext().getString(R.string.str_submit_order_relay_failed));
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
       this.service.handleLoginResponse(new String(responseBody), callback);
    }
}
