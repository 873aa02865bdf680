/*
 * Parses the reply to the activity-details request into one Event for a UserCallback. Transport
 * failures, non-200 codes, a state other than 1, a missing data object and any parsing exception
 * all end in onFailure with an empty code. Only a state-1 reply that carries data reaches
 * onSuccess.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.UserCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.R;
import com.telvirio.www.entity.Event;

import org.apache.http.Header;
import org.json.JSONObject;
import com.drabeno.net.JsonResponse;

class ActivityDetailHandler extends AsyncHttpResponseHandler {
    final ActivityApi api;
    private final UserCallback callback;

    ActivityDetailHandler(ActivityApi api, UserCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.callback.onFailure("", DrabenoApplication.getContext().getString(R.string.result_handler_http));
    }

    public void onFinish() {
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A 200 status is required even inside onSuccess; any other code gets the generic
        // result_handler_http message.
        if (statusCode != 200) {
            this.callback.onFailure("", DrabenoApplication.getContext().getString(R.string.result_handler_http));
            return;
        }
        try {
            JSONObject jobj = new JsonResponse(new String(responseBody)).getJsonObject();
            if (jobj.getInt("state") != 1) {
                if (this.callback != null) {
                    this.callback.onFailure("", jobj.getString("msg"));
                }
                return;
            }
            // data is optional in the envelope; when it is absent, the generic failure below is
            // reported instead of an exception being thrown.
            JSONObject data = jobj.has("data") ? jobj.getJSONObject("data") : null;
            if (data != null) {
                Event event = new Event(data);
                // imgs is attached to the Event as the raw JSONArray, and only when the key
                // exists.
                if (data.has("imgs")) {
                    event.imgs = data.getJSONArray("imgs");
                }
                this.callback.onSuccess(event);
            } else if (this.callback != null) {
                this.callback.onFailure("", DrabenoApplication.getContext().getString(R.string.result_handler_http));
            }
        } catch (Exception e) {
            // Catches anything thrown by JsonResponse or the JSON getters, for example a
            // non-numeric state or a data value that is not an object.
            this.callback.onFailure("", DrabenoApplication.getContext().getString(R.string.result_handler_http));
        }
    }
}
