/*
 * Fronts the user-related HTTP endpoints. Each public method builds RequestParams, sends them
 * through HttpClient.request to one relative path, and gives the reply to a handler object
 * constructed with this service and the caller's callback. Most methods first check NetworkUtil
 * and, when offline, report code "-1" with a fixed string resource instead of sending.
 * updatePassword, deleteRemind, closeRemind and addRemind send without that check. The login reply
 * returns here through handleLoginResponse, which stores the user and token and marks the
 * DrabenoService session as logged in.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.basic.DrabenoException;
import com.drabeno.callback.ListCallback;
import com.drabeno.callback.MessageCallback;
import com.drabeno.callback.ResultCallback;
import com.drabeno.callback.UserCallback;
import com.drabeno.net.HttpClient;
import com.drabeno.net.JsonResponse;
import com.drabeno.util.NetworkUtil;
import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.drabeno.service.db.EntityQuery;
import com.loopj.android.http.RequestParams;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户相关API */
public class UserService {
    /**
     * Set only in getInstance, copied from DrabenoService when the instance is first created;
     * handleLoginResponse updates DrabenoService but not this field.
     */
    private static User currentUser;
    static UserService instance = null;

    /**
     * Get instance of service.
     */
    public static UserService getInstance() {
        // The first call creates the instance and captures the current user; later calls return
        // the same object.
        if (instance == null) {
            instance = new UserService(); 
            currentUser = DrabenoService.getInstance().getCurrentUser();
        }
        return instance;
    }

    /**
     * 用户注册
     */
    public void register(RequestParams params, ResultCallback callback) {
        // Writes grant_type into the caller's own RequestParams, so the object passed in is
        // changed.
        params.put("grant_type", "password");
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.request("api/user/userregister", true, params, new RegisterHandler(this,callback));
        } else {
            // Code "-1" is also used for server-side login failures, so the code alone does not
            // tell an offline state apart from a rejected request.
            callback.onResult("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * 用户登录
     */
    public void login(String username, String password, ResultCallback callback) { 
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("grant_type", "password");
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.request("api/user/login", true, params, new LoginHandler(this,callback));
        } else {
            callback.onResult("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * 第三方用户登录
     */
    public void thirdPartLogin(RequestParams params, ResultCallback callback) {
        // Same grant_type field as login and register, but with the value "thirdpart"; the reply
        // goes to RelayResultHandler, not LoginHandler.
        params.put("grant_type", "thirdpart");
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.request("api/user/thirdPartCheck", true, params, new RelayResultHandler(this,callback));
        } else {
            callback.onResult("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * 绑定电话号码
     */
    public void bindPhone(RequestParams params, final ResultCallback callback) {
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.request("api/User/bindingphone", true, params, new StateMessageHandler(this,callback));
        } else {
            callback.onResult("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * 更改用户密码
     */
    public void updatePassword(RequestParams params, MessageCallback callback) {
        // Sent without a connectivity check, so this method never reports the "-1" offline result
        // itself.
        HttpClient.request("api/user/updatepassword", true, params, new UpdatePasswordHandler(this,callback));
    }

    /**
     * 更改用户星座
     */
    public void updateZodiac(RequestParams params, ResultCallback callback) {
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.request("api/User/updatezodiac", true, params, new StateMessageHandler(this,callback));
        } else {
            callback.onResult("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * 更新用户城市
     */
    public void updateCity(RequestParams params, ResultCallback callback) {
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.request("api/System/updatecity", true, params, new StateMessageHandler(this,callback));
        } else {
            callback.onResult("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * 得到积分使用记录
     */
    public void getScoreRecords(final int page, final int pageSize, ListCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("order", "desc");
        if (NetworkUtil.isNetworkAvailable()) {
            // Passes pageSize, not page, to the handler, where it is the default for a reply that
            // omits "pageSize".
            HttpClient.request("api/user/getscorerecordlist", true, params, new ScoreRecordListHandler(this,callback, pageSize));
        } else if (callback != null) {
            callback.onFailure("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * 得到用户提醒
     */
    public void getUserRemind(int page, int pageSize, ListCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("order", "desc");
        if (NetworkUtil.isNetworkAvailable()) {
            // Besides delivering the list, RemindListHandler rewrites the local RemindStore entry
            // for each reminder received.
            HttpClient.request("api/user/getuserremind", true, params, new RemindListHandler(this,callback));
        } else if (callback != null) {
            callback.onFailure("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * 删除某条提醒
     */
    public void deleteRemind(RequestParams params, MessageCallback callback) {
        // Sent without a connectivity check, like closeRemind and addRemind below.
        HttpClient.request("api/activity/deleteremind", true, params, new SimpleResultHandler(this,callback));

    }

    /**
     * 关闭某条提醒
     */
    public void closeRemind(RequestParams params, MessageCallback callback) {
        HttpClient.request("api/activity/closeremind", true, params, new CloseRemindHandler(this,callback));
    }

    /**
     * 添加提醒
     */
    public void addRemind(RequestParams params, MessageCallback callback) {
        HttpClient.request("api/user/addremind", true, params, new AddRemindHandler(this,callback));
    }

    /**
     * 订阅行事记信息
     */
    public void subscribeEvent(RequestParams params, MessageCallback callback) {
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClient.request("api/user/subeventinfo", true, params, new SubscribeEventHandler(this,callback));
        } else if (callback != null) {
            callback.onFailure("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * 用户检测
     */
    public void checkUser(UserCallback callback) {
        RequestParams params = new RequestParams();
        if (NetworkUtil.isNetworkAvailable()) {
            // ScoreHandler parses this reply, so the callback receives a User whose only filled
            // field is score.
            HttpClient.request("api/user/usercheck", true, params, new ScoreHandler(this,callback));
        } else {
            callback.onFailure("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(UserCallback callback) { 
        RequestParams params = new RequestParams();
        if (NetworkUtil.isNetworkAvailable()) {
            // Unlike checkUser, the reply is handled by UserProfileHandler.
            HttpClient.request("api/user/getuserinfo", true, params, new UserProfileHandler(this, callback));
        } else {
            callback.onFailure("-1", DrabenoApplication.getContext().getString(2131296371));
        }
    }

    /**
     * Called by LoginHandler with the raw reply body. Only a reply with "state" 1 and a "data"
     * object holding both "token" and "user_info" counts as a login: it builds the User, turns the
     * token lifetime into an absolute expiry, saves the user and makes it current in
     * DrabenoService, then reports "1" with a success string resource. Every other outcome reports
     * "-1", with either the server's "msg" or a fixed failure string.
     */
    public void handleLoginResponse(String response, ResultCallback callback) {
        try {
            //1 Parse the JSON response
            JsonResponse jresponse = new JsonResponse(response);
            JSONObject jObject = jresponse.getJsonObject();
            int code = jObject.getInt("state");
            // Read before the state check, so a reply lacking "msg" throws JSONException and
            // reports the fixed failure string.
            String msg = jObject.getString("msg");
            //1 Check whether the response return 1 for success
            if (code == 1) {
                // isNull is true both for a missing key and for JSON null, so either case reports
                // "-1" with the server's message.
                if (!jObject.isNull("data")) {
                    JSONObject obj = jObject.getJSONObject("data");
                    //2 Check token info
                    if (obj.isNull("token") || obj.isNull("user_info")) {
                        //x Callback on fail
                        callback.onResult("-1", DrabenoApplication.getContext().getString(2131296380));
                        return;
                    }
                    JSONObject userObj = obj.getJSONObject("user_info");
                    JSONObject tokenObj = obj.getJSONObject("token");
                    //3 Map data to model entity
                    User user = new User(userObj); 
                    // A missing access_token or refresh_token is stored as an empty string rather
                    // than failing the login.
                    user.access_token = tokenObj.has("access_token") ? tokenObj.getString("access_token") : "";
                    long now = new Date().getTime() / 1000;
                    // Converts the relative lifetime in seconds into an absolute epoch-seconds
                    // expiry. With now 1,000,000 and expires_in 3600, expires_in becomes
                    // 1,003,600; a missing, zero or negative value uses 604800 instead, giving
                    // 1,604,800.
                    long instant = tokenObj.has("expires_in") ? tokenObj.getLong("expires_in") : 604800;
                    if (instant <= 0) {
                        instant = 604800;
                    }
                    instant = now + instant;
                    user.expires_in = instant;
                    user.refresh_token = tokenObj.has("refresh_token") ? tokenObj.getString("refresh_token") : "";
                    //3 Set user login state
                    user.islogin = 1;
                    EntityQuery<User> query = new EntityQuery<User>(User.class);
                    // Runs before query.save, so the earlier login state is cleared before the new
                    // user with islogin 1 is written and then set as current and logged in.
                    DrabenoService.getInstance().clearLoginState();
                    //4 Save user info
                    query.save(user);
                    //5 Set user
                    DrabenoService.getInstance().setCurrentUser(user);
                    DrabenoService.getInstance().setLoggedIn(true);
                    //x Callback on success
                    callback.onResult("1", DrabenoApplication.getContext().getString(2131296375));
                } 
                else {
                    // Reached when "state" is 1 but "data" is missing or null.
                    callback.onResult("-1", msg);
                }
            } 
            else {
                callback.onResult("-1", msg);
            }
        } catch (DrabenoException e) {
            //x Callback on fail
            callback.onResult("-1", DrabenoApplication.getContext().getString(2131296380));
        } catch (JSONException e) {

            // A missing "state" or "msg", or a "user_info" or "token" that is not an object, ends
            // here with the fixed failure string.
            callback.onResult("-1", DrabenoApplication.getContext().getString(2131296380));
        }
    }
}
