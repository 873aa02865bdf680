/*
 * Turns the HTTP response of an order submission into a MessageCallback result. A transport
 * failure, a body that JsonResponse rejects, or a body without state or msg all report the same
 * host-failed message. A state other than 1 reports the server's msg, and state 1 reports a
 * localized success text.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.basic.DrabenoException;
import com.drabeno.callback.MessageCallback;
import com.drabeno.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SubscribeEventHandler extends AsyncHttpResponseHandler {
    final UserService service;
    private final MessageCallback callback;

    SubscribeEventHandler(UserService service, MessageCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        callback.onFailure("", DrabenoApplication.getContext().getString(R.string.str_submit_order_host_failed));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            // JsonResponse may throw DrabenoException while reading the body, and getInt or
            // getString throw JSONException when a key is absent; both are caught below.
            JsonResponse resp = new JsonResponse(new String(response));
            JSONObject data = resp.getJsonObject();
            int state = data.getInt("state");
            String msg = data.getString("msg");

            // Any value but 1, such as 0 or 2, is a failure. msg is read before this check, so a
            // body with state 1 but no msg still fails.
            if (state != 1) {
                callback.onFailure("", msg);
                return;
            }

            callback.onSuccess(DrabenoApplication.getContext().getString(R.string.str_submit_order_success));

        } catch (DrabenoException e) {
            callback.onFailure("", DrabenoApplication.getContext().getString(R.string.str_submit_order_host_failed));
        } catch (JSONException e) {
            callback.onFailure("", DrabenoApplication.getContext().getString(R.string.str_submit_order_host_failed));
        }
    }
}
