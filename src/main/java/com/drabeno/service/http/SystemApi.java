/*
 * Singleton front for system-level server calls: the ad list, configuration, feedback, city and
 * zodiac lists, and a signed wall-score submission. Each network call checks NetworkUtil first and
 * reports being offline with code -1 and miss_network. Otherwise it posts through HttpClient with
 * a handler bound to this instance. getLocalAdvs reads the ads stored on the device, and
 * AdvListHandler also calls it before replacing that cache.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.ListCallback;
import com.drabeno.callback.MessageCallback;
import com.drabeno.callback.UserCallback;
import com.drabeno.net.HttpClient;
import com.drabeno.service.db.EntityQuery;
import com.drabeno.util.NetworkUtil;
import com.drabeno.util.StringUtils;
import com.drabeno.entity.PageList;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;
import com.telvirio.www.entity.Adv;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SystemApi {
    /**
     * Created by the first getInstance call and reused after that.
     */
    static SystemApi instance = null;
    private SystemApi self = this;

    public static SystemApi getInstance() {
        if (instance == null) {
            instance = new SystemApi();
        }

        return instance;
    }

    /**
     * Signs the score with a key built from a fixed string, the score, the current day and the
     * current Unix second; the score and timestamp are also sent in plain form.
     */
    public void addWallScore(final int score, final MessageCallback callback) {
        Date date = new Date();
        // SimpleDateFormat uses the device's default time zone, so the day text follows local
        // time.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(date);

        RequestParams params = new RequestParams();

        // Whole seconds are sent, for example 12345678 ms becomes 12345.
        final long timestamp = System.currentTimeMillis() / 1000;
        String str = "YOUR_SALT" + score + dateStr;
        // The hash is applied twice: first to the constant, score and date joined together, then
        // to that digest followed by the timestamp; for score 20 the inner text is the constant,
        // then "20", then the yyyy-MM-dd day.
        params.put("key", StringUtils.hash(StringUtils.hash(str) + timestamp));
        params.put("score", score);
        params.put("timestamp", timestamp);


        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.post("api/user/addWallScore", true, params, new ResultMessageHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }


    }

    /**
     * 获取广告列表
     *
     * @param callback
     */
    public void getAdvList(final ListCallback callback) {

        RequestParams params = new RequestParams();

        if (NetworkUtil.isNetworkAvailable()) {
            // AdvListHandler both returns the fresh ads and rewrites the local cache.
            HttpClient.post("api/system/advlist", true, params, new AdvListHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }

    /**
     * 获取系统配置
     *
     * @param callback
     */
    public void getConfiguration(final UserCallback callback) {

        RequestParams params = new RequestParams();

        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.post("api/system/configuration", true, params, new ConfigurationHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }


    /**
     * 意见反馈
     *
     * @param params
     * @param callback
     */
    public void submitOpinion(RequestParams params, final MessageCallback callback) {
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.post("api/system/submitopinion", true, params, new OpinionHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }

    /**
     * 从本地获取广告
     *
     * @return
     */
    public PageList getLocalAdvs() {
        // Reads the stored ads ordered by sort, then id, both descending; a null query result
        // gives an empty PageList, so this never returns null.
        EntityQuery<Adv> eq = new EntityQuery(Adv.class);
        ArrayList infos = eq.query("", 0, "sort desc,id desc");
        PageList returnlist = new PageList();
        if (infos != null) {

            returnlist.addAll(infos);
        }

        return returnlist;
    }

    /**
     * 从服务端获取城市
     *
     * @param callback
     */
    public void getCityList(final ListCallback callback) {
        RequestParams params = new RequestParams();
        // Page size 10000 with page 1 asks for the whole list in one reply; the page key here is
        // thisPage, not page.
        params.put("pageSize", 10000);
        params.put("thisPage", 1);
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.post("api/system/getcitylist", true, params, new TypeListHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }

    /**
     * 从服务端获取星座
     *
     * @param callback
     */
    public void getZodiacList(final ListCallback callback) {
        RequestParams params = new RequestParams();
        params.put("pageSize", 10000);
        params.put("thisPage", 1);
        if (NetworkUtil.isNetworkAvailable()) {
            // The zodiac list is under the User path but follows the same offline-check and post
            // pattern.
            HttpClient.post("api/User/getzodiaclist", true, params, new ZodiacListHandler(self, callback));
        } else {
            if (callback != null) {
                callback.onFailure("-1", DrabenoApplication.getContext().getString(R.string.miss_network));
            }
        }
    }


}
