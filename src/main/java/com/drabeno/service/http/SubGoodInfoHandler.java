/*
 * Interprets the reply to a goods-information submission for a MessageCallback. State 1 calls
 * onSuccess with the localized error_message_07 text. Any other state forwards the server msg as a
 * failure. Transport errors, a DrabenoException and JSON errors all report error_message_08.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.basic.DrabenoException;
import com.drabeno.callback.MessageCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import com.drabeno.net.JsonResponse;

class SubGoodInfoHandler extends AsyncHttpResponseHandler
{
  final ActivityApi api;
  private final MessageCallback callback;

  SubGoodInfoHandler(ActivityApi api, MessageCallback callback)
  {
    this.api = api;
    this.callback = callback;
  }

  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    this.callback.onFailure("", DrabenoApplication.getContext().getString(R.string.error_message_08));
  }

  public void onFinish()
  {
    // Keeps the base-class finish behaviour.
    super.onFinish();
  }

  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    // The status code is not checked; the body alone decides the outcome.
    try {
      JsonResponse jsonResponse = new JsonResponse(new String(responseBody));
      JSONObject body = jsonResponse.getJsonObject();
      int state = body.getInt("state");
      // msg is required: a reply with state 1 but without msg still fails with error_message_08.
      String msg = body.getString("msg");
      if (state == 1) {
        this.callback.onSuccess(DrabenoApplication.getContext().getString(R.string.error_message_07));
      } else {
        this.callback.onFailure("", msg);
      }
    } catch (DrabenoException e) {
      this.callback.onFailure("", DrabenoApplication.getContext().getString(R.string.error_message_08));
    } catch (JSONException e) {
      this.callback.onFailure("", DrabenoApplication.getContext().getString(R.string.error_message_08));
    }
  }
}
