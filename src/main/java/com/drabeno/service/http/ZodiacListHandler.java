/*
 * Parses a list response for SystemApi into a PageList of Type entries for a ListCallback. A
 * non-200 status, a transport failure and any exception while parsing all report the same string
 * resource, referenced by its raw id. A state other than 1 reports the server's msg, and state 1
 * builds one Type per element of the data array, in order.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.ListCallback;
import com.drabeno.entity.PageList;
import com.drabeno.entity.Type;
import com.drabeno.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the zodiac list response.
 */
class ZodiacListHandler extends AsyncHttpResponseHandler {

    final SystemApi owner;
    private final ListCallback callback;

    ZodiacListHandler(SystemApi owner, ListCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        // Only 200 is accepted; any other code that reaches onSuccess is reported as a failure.
        if (statusCode != 200) {
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
            return;
        }

        try {
            String responseString = new String(responseBytes);
            JsonResponse jresponse = new JsonResponse(responseString);
            JSONObject jObject = jresponse.getJsonObject();
            int code = jObject.getInt("state");
            if (code == 1) {
                JSONArray array = jObject.getJSONArray("data");
                PageList types = new PageList();
                // An empty data array still succeeds, with an empty PageList.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject typeobj = array.getJSONObject(i);
                    Type type = new Type(typeobj);
                    types.add(type);
                }
                callback.onSuccess(types);
                return;
            }
            if (callback != null) {
                callback.onFailure("", jObject.getString("msg"));
            }
        } catch (Exception e) {
            // This catches every exception, including one thrown by the Type constructor, so one
            // bad element fails the whole list.
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
        }
    }
}
