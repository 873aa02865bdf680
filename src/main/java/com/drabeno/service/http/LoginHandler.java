/*
 * Receives the login request's reply and delegates all parsing and session setup to
 * UserService.handleLoginResponse; this class itself reports only transport failures, using a
 * fixed string resource.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.ResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * LoginHandler接口返回值处理类
 */
class LoginHandler extends AsyncHttpResponseHandler {
    final UserService owner;
    private final ResultCallback callback;

    LoginHandler(UserService owner, ResultCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
        callback.onResult("", DrabenoApplication.getContext().getString(2131296373));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

        // The body is decoded with the platform default charset and the status code is not checked
        // here, so every reply the library calls a success reaches the service.
        owner.handleLoginResponse(new String(response), callback);
    }
}
