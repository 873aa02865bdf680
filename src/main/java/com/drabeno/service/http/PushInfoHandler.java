/*
 * Reports the result of the push-info request to a ResultCallback, always through onResult with an
 * empty first argument. Transport failures and non-200 codes give the localized
 * result_handler_http text. Parse problems give error_message_01, and a parsed reply gives the
 * server's msg. The callback method called is the same in every case, so only the text differs
 * between outcomes.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.basic.DrabenoException;
import com.drabeno.callback.ResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import com.drabeno.net.JsonResponse;

class PushInfoHandler extends AsyncHttpResponseHandler
{
    final PushApi api;
    private final ResultCallback callback;

    PushInfoHandler(PushApi api, ResultCallback callback)
    {
        this.api = api;
        this.callback = callback;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        this.callback.onResult("", DrabenoApplication.getContext().getString(R.string.result_handler_http));
    }

    public void onFinish()
    {
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        // Even when onSuccess is called, a status other than 200 is reported like a transport
        // failure.
        if (statusCode != 200) {
            this.callback.onResult("", DrabenoApplication.getContext().getString(R.string.result_handler_http));
            return;
        }
        try
        {
            JsonResponse jsonResponse = new JsonResponse(new String(responseBody));
            JSONObject body = jsonResponse.getJsonObject();
            int state = body.getInt("state");
            // msg is optional; when it is absent, an empty string is passed on.
            String str = body.has("msg") ? body.getString("msg") : "";
            if (state == 1) {
                this.callback.onResult("", str);
            }
            else
            {
                this.callback.onResult("", str);
            }

        }
        catch (JSONException e)
        {
            this.callback.onResult("", DrabenoApplication.getContext().getString(R.string.error_message_01));
        } catch (DrabenoException e) {
            this.callback.onResult("", DrabenoApplication.getContext().getString(R.string.error_message_01));
            e.printStackTrace();
        }
    }
}
