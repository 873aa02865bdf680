/*
 * Sends GET and POST requests through one shared asynchronous client. Each path is prefixed with
 * the server address, and when asked the logged-in user's token is added to the parameters;
 * request is a plain alias for post.
 */
package com.drabeno.net;

import android.content.Context;

import com.drabeno.config.AppConfig;
import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/** Requests to AppConfig.SERVER_URL + path; the login token goes as access_token. */
public class HttpClient {
    /**
     * Each request gets a context of its own, so it keeps its own connection; the shared context
     * (the cookie store) is still found through the parent.
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client,
                HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
                ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext),
                    uriRequest, contentType, responseHandler, context);
        }
    };

    public static void get(String path, boolean withToken, RequestParams params,
            AsyncHttpResponseHandler handler) {
        // SERVER_URL is read at each call, so a change to it applies to later requests, unlike the
        // page URLs AppConfig derives once when it loads.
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

    /**
     * The token is put into the caller's params object itself, which is then returned, so a reused
     * params keeps it. With no user or an empty token the params go out unchanged.
     */
    private static RequestParams addToken(boolean withToken, RequestParams params) {
        if (withToken) {
            // getCurrentUser caches the user after its first database read, so the same token is
            // used until clearLoginState or setCurrentUser replaces that user.
            User user = DrabenoService.getInstance().getCurrentUser();
            if (user != null && user.access_token != null && user.access_token.length() > 0) {
                params.put("access_token", user.access_token);
            }
        }
        return params;
    }
}
