/*
 * Turns the reply of one asynchronous HTTP request into a Configuration and hands it, or an error
 * message, to the UserCallback given at construction. The HTTP library calls onFailure for
 * transport errors and onSuccess with the raw body. onSuccess decodes the body as JSON, treats a
 * "state" of 1 as success and builds the entity from the "data" object; any other state forwards
 * the server's "msg". Every failure path passes an empty code string.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.UserCallback;
import com.drabeno.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.entity.Configuration;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * ConfigurationHandler接口返回值处理类
 */
class ConfigurationHandler extends AsyncHttpResponseHandler {
    final SystemApi owner;
    private final UserCallback callback;

    ConfigurationHandler(SystemApi owner, UserCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        //x Callback on fail
        callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

        // Only 200 is accepted, so another success status such as 204 gets the same fixed string
        // resource as a transport error.
        if (statusCode != 200) {
            //x Callback on fail
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
            return;
        }
        // Bad JSON, a missing "state" key or an exception from the Configuration constructor all
        // land in the catch below and report the fixed failure string.
        try {
            //2 Parse the JSON response
            JSONObject data = new JsonResponse(new String(response)).getJsonObject();
            //1 Check whether the response return 1 for success

            if (data.getInt("state") == 1) {
                // getJSONObject throws when "data" is missing or not an object, which ends as the
                // generic failure string rather than a server message.
                JSONObject obj = data.getJSONObject("data");
                //3 Map data to model entity
                Configuration configuration = new Configuration(obj);
                //x Callback on success
                callback.onSuccess(configuration);
            } 
            else if (callback != null) {
                //x Callback on error
                callback.onFailure("", data.getString("msg"));
            }
        } catch (Exception e) {
            //x Callback on fail
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
        }
    }
}
