/*
 * Fetches the user's reminders: the list reply is parsed into a PageList of Remind objects, each
 * reminder is written to the local RemindStore, and the list is passed to the ListCallback. A
 * transport error, a non-200 status, a "state" other than 1 or any parsing exception becomes a
 * single onFailure call carrying either the server's "msg" or a fixed string resource. No paging
 * counts are copied into the PageList.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.ListCallback;
import com.drabeno.net.JsonResponse;
import com.drabeno.util.RemindStore;
import com.drabeno.entity.PageList;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.entity.Remind;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RemindListHandler接口返回值处理类
 */
class RemindListHandler extends AsyncHttpResponseHandler {
    final UserService owner;
    private final ListCallback callback;

    RemindListHandler(UserService owner, ListCallback callback) {
        super();
        this.owner= owner;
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
            //x Callback on fail
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
            return;
        }
        try {
            //2 Parse the JSON response
            JSONObject data = new JsonResponse(new String(response)).getJsonObject();
            // With a null callback a rejected reply is not reported at all.
            if (data.getInt("state") != 1) {
                if (callback != null) {
                    //x Callback on error
                    callback.onFailure("", data.getString("msg"));
                }
            } else {
                JSONObject obj = data.getJSONObject("data");
                PageList uics = new PageList(); 
                // A missing or JSON-null "datas" key yields an empty list that is still delivered
                // through onSuccess.
                if (obj.has("datas") && !obj.isNull("datas")) {
                    JSONArray array = obj.getJSONArray("datas");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        //3 Map data to model entity
                        Remind remind = new Remind(item);
                        // Each reminder is deleted by pid and then saved, so any stored copy with
                        // that pid is removed before the new one is written. If a later item
                        // throws, the items already saved stay in the store while the callback
                        // gets only the failure.
                        uics.add(remind);
                        //4 Remove the stored remind
                        new RemindStore().delete(remind.pid);
                        //4 Re-add the remind
                        new RemindStore().save(remind);
                    }
                }
                //x Callback on success
                callback.onSuccess(uics);
            }
        } catch (Exception e) {
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
        }
    }

}
