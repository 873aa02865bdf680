package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.basic.DrabenoException;
import com.drabeno.callback.ResultCallback;
import com.drabeno.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateCityHandler extends AsyncHttpResponseHandler {
    final UserService service;
    private final ResultCallback callback;

    UpdateCityHandler(UserService service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        callback.onResult("", DrabenoApplication.getContext().getString(2131296396));
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            JsonResponse resp = new JsonResponse(new String(response));
            JSONObject data = resp.getJsonObject();
            int state = data.getInt("state");

            if (state != 1) {
                callback.onResult("", data.getString("msg"));
                return;
            }

            callback.onResult("", DrabenoApplication.getContext().getString(R.string.str_register_send_email_message_success));

        } catch (DrabenoException e) {
            callback.onResult("", DrabenoApplication.getContext().getString(2131296396));
        } catch (JSONException e) {
            callback.onResult("", DrabenoApplication.getContext().getString(2131296396));
        }
    }
}
