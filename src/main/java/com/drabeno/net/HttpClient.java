package com.drabeno.net;

import com.drabeno.config.AppConfig;
import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/** Requests to AppConfig.SERVER_URL + path; the login token goes as access_token. */
public class HttpClient {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String path, boolean withToken, RequestParams params,
            AsyncHttpResponseHandler handler) {
        client.get(AppConfig.SERVER_URL + path, addToken(withToken, params), handler);
    }

    public static void post(String path, boolean withToken, RequestParams params,
            AsyncHttpResponseHandler handler) {
        client.post(AppConfig.SERVER_URL + path, addToken(withToken, params), handler);
    }

    public static void request(String path, boolean withToken, RequestParams params,
            AsyncHttpResponseHandler handler) {
        post(path, withToken, params, handler);
    }

    private static RequestParams addToken(boolean withToken, RequestParams params) {
        if (withToken) {
            User user = DrabenoService.getInstance().getCurrentUser();
            if (user != null && user.access_token != null && user.access_token.length() > 0) {
                params.put("access_token", user.access_token);
            }
        }
        return params;
    }
}
