/*
 * Converts a flat list reply into a PageList of Type objects for a ListCallback. Here "data" is
 * itself a JSON array rather than an object holding "datas". A non-200 status and parsing errors
 * report a fixed string resource, and a "state" other than 1 reports the server's "msg".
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
 * TypeListHandler接口返回值处理类
 */
class TypeListHandler extends AsyncHttpResponseHandler {
    final SystemApi owner;
    private final ListCallback callback;

    TypeListHandler(SystemApi owner, ListCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
        callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        if (statusCode != 200) {
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
            return;
        }
        try {
            //2 Parse the JSON response
            JSONObject data = new JsonResponse(new String(response)).getJsonObject();
            if (data.getInt("state") == 1) {
                // getJSONArray throws when "data" is missing or null, so an empty result must
                // arrive as an empty array; anything else gives the caller the generic failure
                // string.
                JSONArray array = data.getJSONArray("data");
                PageList uics = new PageList();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    //3 Map data to model entity
                    uics.add(new Type(obj));
                }
                //4 Return callback
                callback.onSuccess(uics);
                return;
            } 
            else if (callback != null) {
                // With a null callback, a rejected reply is not reported.
                callback.onFailure("", data.getString("msg"));
            }
        } catch (Exception e) {
            // Also catches exceptions from the Type constructor, so one malformed entry discards
            // the whole list.
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
        }
    }

}
