/*
 * Reads a state/msg reply for a MessageCallback. Unlike the handlers that succeed with an empty
 * text, it reports success with a fixed resource string, and it passes the server's msg for any
 * other state. Network errors, null text and malformed JSON all fall back to one failure resource
 * string, with code "".
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.basic.DrabenoException;
import com.drabeno.callback.MessageCallback;
import com.drabeno.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只有状态代码，无数据返回值处理类
 */
class OpinionHandler extends AsyncHttpResponseHandler {
    final SystemApi owner;
    private final MessageCallback callback;

    OpinionHandler(SystemApi owner, MessageCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
        //x Call back on failure
        callback.onFailure("", DrabenoApplication.getContext().getString(2131296404));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            //2 Parse the JSON response
            JSONObject data = new JsonResponse(new String(response)).getJsonObject();
            int state = data.getInt("state");
            // msg is read before the branch, so a success reply without msg still throws and
            // becomes a failure.
            String msg = data.getString("msg");
            // The numbers passed to getString are resource ids resolved through the application
            // context, so the texts follow the device's resources.
            if (state == 1) {
                //x Callback on success
                callback.onSuccess(DrabenoApplication.getContext().getString(2131296405));
            } 
            else {
                //x Callback on error
                callback.onFailure("", msg);
            }
        } catch (DrabenoException e) {
       
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296404));
        } catch (JSONException e) {

            callback.onFailure("", DrabenoApplication.getContext().getString(2131296404));
        }
    }
}
