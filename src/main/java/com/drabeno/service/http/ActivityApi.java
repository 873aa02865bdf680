/*
 * Singleton front for the activity-related server calls: detail lists, goods lists, comments,
 * activity details, comment publishing and goods submission. Each method first checks NetworkUtil.
 * When the network is available, it sends through HttpClient with a handler that holds this
 * instance and the caller's callback. When it is not, the callback gets code -1 and the localized
 * miss_network text at once, and no request is made. Parsing and reporting of server replies
 * happens entirely in the handler classes, not here.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.ListCallback;
import com.drabeno.callback.MessageCallback;
import com.drabeno.callback.UserCallback;
import com.drabeno.net.HttpClient;
import com.drabeno.util.NetworkUtil;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;

public class ActivityApi {
    /**
     * Stays null until the first getInstance call creates the shared object.
     */
    static ActivityApi instance = null;
    /**
     * Handed to every handler built here, so each response handler holds a reference back to this
     * API object.
     */
    private ActivityApi self = this;

    /**
     * Returns the shared instance, creating it on first use; later calls get the same object.
     */
    public static ActivityApi getInstance() {
        if (instance == null) {
            instance = new ActivityApi();
        }

        return instance;
    }

    /**
     * 获取活动明细列表
     *
     * @param aid
     * @param page
     * @param pageSize
     * @param callback
     */
    public void getDetailList(int aid, int page, int pageSize, final ListCallback callback) {

        // Page and page size are sent exactly as given; order is fixed to desc.
        RequestParams params = new RequestParams();
        params.put("", aid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("order", "desc");

        // The offline check comes first, so no handler is created and nothing is sent when it
        // fails.
        if (NetworkUtil.isNetworkAvailable()) {
            // This is the only request in this class sent as a GET; every other method here uses
            // POST.
            HttpClient.get("api/activity/getdetaillist", true, params, new ActivityListHandler(self, callback));
        } else {
            // A null callback turns the offline path into a silent no-op.
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }

    /**
     * 获取活动商品
     *
     * @param page
     * @param pageSize
     * @param callback
     */
    public void getActivitiesGoods(int page, int pageSize, final ListCallback callback) {

        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("order", "");
        params.put("", 3);

        if (NetworkUtil.isNetworkAvailable()) {
            // GoodsListHandler turns each datas entry of the reply into a Goods.
            HttpClient.post("api/activity/getactivitiesgoods", true, params, new GoodsListHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }


    /**
     * 获取评论列表
     *
     * @param eventid
     * @param page
     * @param pageSize
     * @param callback
     */
    public void getContentList(long eventid, int page, int pageSize, final ListCallback callback) {

        RequestParams params = new RequestParams();
        // The event id is sent under the key pid.
        params.put("pid", eventid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("order", "desc");

        if (NetworkUtil.isNetworkAvailable()) {
            // CommentListHandler builds Comment objects from the reply.
            HttpClient.post("api/activity/getcontentlist", true, params, new CommentListHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }


    /**
     * 获取活动详情
     *
     * @param eventid
     * @param callback
     */
    public void getActivityDetails(long eventid, final UserCallback callback) {

        RequestParams params = new RequestParams();
        params.put("", eventid);
        if (NetworkUtil.isNetworkAvailable()) {
            // ActivityDetailHandler parses the reply into a single Event for
            // UserCallback.onSuccess.
            HttpClient.post("api/activity/getactivitydetails", true, params, new ActivityDetailHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }

    /**
     * 发布评论
     *
     * @param params
     * @param callback
     */
    public void publishComment(RequestParams params, final MessageCallback callback) {
        // The caller supplies the whole parameter set; nothing is added or checked here.
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.post("api/activity/publishcomment", true, params, new PublishCommentHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }

    /**
     * 获取已有商品
     *
     * @param page
     * @param pageSize
     * @param callback
     */
    public void getHaveGoods(int page, int pageSize, final ListCallback callback) {

        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("order", "");
        params.put("", 3);


        if (NetworkUtil.isNetworkAvailable()) {
            // Same parameters as getActivitiesGoods but a different endpoint; the reply is also
            // parsed into Goods, by HaveGoodsListHandler.
            HttpClient.post("api/activity/gethavegoods", true, params, new HaveGoodsListHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", com.drabeno.basic.DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }


    /**
     * 提交商品信息
     *
     * @param params
     * @param callback
     */
    public void subGoodInfo(RequestParams params, final MessageCallback callback) {
        // As in publishComment, the parameters pass through untouched, and SubGoodInfoHandler
        // reports the outcome.
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.post("api/activity/subgoodinfo", true, params, new SubGoodInfoHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }
}
