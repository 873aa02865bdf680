/*
 * Reads the reply of the user check into a User whose only filled field is score, then passes it
 * to the UserCallback; a "state" other than 1 passes the server's "msg" instead. Transport errors,
 * DrabenoException and JSONException all report the same fixed string resource.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.basic.DrabenoException;
import com.drabeno.callback.UserCallback;
import com.drabeno.net.JsonResponse;
import com.drabeno.entity.User;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ScoreHandler接口返回值处理类
 */
class ScoreHandler extends AsyncHttpResponseHandler {
    final UserService owner;
    private final UserCallback callback;

    ScoreHandler(UserService owner, UserCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
        callback.onFailure("", DrabenoApplication.getContext().getString(2131296406));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

        try {
            //2 Parse the JSON response
            JSONObject data = new JsonResponse(new String(response)).getJsonObject();
            int state = data.getInt("state");
            // Like "state", "msg" must be present before the state is examined; without it even a
            // successful reply fails.
            String msg = data.getString("msg");
            if (state != 1) {
                callback.onFailure("", msg);
            } else {
                User user = new User();
                // Here "data" is a plain number, not an object. When it is absent, score is 0:
                // {"state":1,"msg":"ok"} gives score 0. A value that getInt cannot convert throws
                // JSONException.
                user.score = data.has("data") ? data.getInt("data") : 0;
                callback.onSuccess(user);
            }
        } catch (DrabenoException e) {
            //x Callback on fail
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296406));
        } catch (JSONException e) {
            //x Callback on fail
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296406));
        }
    }
}
