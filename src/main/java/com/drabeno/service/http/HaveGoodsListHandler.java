/*
 * Parses the reply to the owned-goods request into a PageList of Goods for a ListCallback. A reply
 * succeeds only with state 1 and a data object. Its datas array, if present and not null, gives
 * one Goods per element in server order. A non-1 state forwards the server msg; transport errors,
 * non-200 codes and any parse exception report result_handler_http, each with an empty code.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.ListCallback;
import com.drabeno.entity.PageList;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.R;
import com.telvirio.www.entity.Goods;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import com.drabeno.net.JsonResponse;

class HaveGoodsListHandler extends AsyncHttpResponseHandler {
    final ActivityApi api;
    private final ListCallback callback;

    HaveGoodsListHandler(ActivityApi api, ListCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.callback.onFailure("", DrabenoApplication.getContext().getString(R.string.result_handler_http));
    }

    public void onFinish() {
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A non-200 status is rejected before the body is read.
        if (statusCode != 200) {
            this.callback.onFailure("", DrabenoApplication.getContext().getString(R.string.result_handler_http));
            return;
        }
        try {
            JSONObject jobj = new JsonResponse(new String(responseBody)).getJsonObject();
            if (jobj.getInt("state") != 1) {
                if (this.callback != null) {
                    this.callback.onFailure("", jobj.getString("msg"));
                }
            } else {
                // data must exist and be an object, otherwise the thrown exception leads to the
                // generic failure below.
                jobj = jobj.getJSONObject("data");
                PageList returnlist = new PageList();
                // No datas, or a null datas, is still a success, with an empty list; four objects
                // give four Goods in the same order.
                if (jobj.has("datas") && !jobj.isNull("datas")) {
                    JSONArray items = jobj.getJSONArray("datas");
                    for (int i = 0; i < items.length(); i++) {
                        returnlist.add(new Goods(items.getJSONObject(i)));
                    }
                }
                this.callback.onSuccess(returnlist);
            }
        } catch (Exception e) {
            this.callback.onFailure("", DrabenoApplication.getContext().getString(R.string.result_handler_http));
        }
    }
}
