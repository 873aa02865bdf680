/*
 * Turns one page of score records into a PageList of Record objects, stamped with the total count,
 * page count and current page, and passes it to the ListCallback. A non-200 status, a "state"
 * other than 1 and any parsing exception all end in onFailure, with either the server's "msg" or a
 * fixed string resource.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.ListCallback;
import com.drabeno.net.JsonResponse;
import com.drabeno.entity.PageList;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.entity.Record;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ScoreRecordListHandler接口返回值处理类
 */
class ScoreRecordListHandler extends AsyncHttpResponseHandler {

    final UserService owner;
    private final ListCallback callback;
    /**
     * Receives the pageSize argument from UserService.getScoreRecords, not the page number, and
     * serves as the default when the reply omits "pageSize".
     */
    private final int page;

    ScoreRecordListHandler(UserService owner, ListCallback callback, int page) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.page = page;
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
            //x Calls on fail
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
            return;
        }
        try {
            //2 Parse the JSON response
            JSONObject data = new JsonResponse(new String(response)).getJsonObject();
            if (data.getInt("state") != 1) {
                if (callback != null) {
                    //x Calls on error
                    callback.onFailure("", data.getString("msg"));
                }
            } else {
                JSONObject obj = data.getJSONObject("data");
                // Each paging field has a default when absent: count 0, thisPage 1, pageSize the
                // requested size, countPage 0. For {"count":45,"thisPage":2}, the list records 45
                // items, page index 2 and 0 pages.
                int count = obj.has("count") ? obj.getInt("count") : 0;
                int thisPage = obj.has("thisPage") ? obj.getInt("thisPage") : 1;
                int pageSize = obj.has("pageSize") ? obj.getInt("pageSize") : page;
                int countPage = obj.has("countPage") ? obj.getInt("countPage") : 0;
                PageList uics = new PageList();
                uics.setDataCount(count);
                uics.setPageCount(countPage);
                uics.setPageIndex(thisPage);
                // A missing or null "datas" still delivers a success with the paging numbers set
                // and no records.
                if (obj.has("datas") && !obj.isNull("datas")) {
                    JSONArray array = obj.getJSONArray("datas");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        //3 Map data to model entity
                        uics.add(new Record(item));
                    }
                }
                callback.onSuccess(uics);
            }
        } catch (Exception e) {
            callback.onFailure("", DrabenoApplication.getContext().getString(2131296419));
        }
    }
}
