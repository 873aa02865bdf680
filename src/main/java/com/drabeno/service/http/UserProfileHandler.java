/*
 * Handles a user profile reply and, on success, builds a User from its data object. The handler
 * copies that user's score and ischeck onto the locally stored login user and saves it through
 * EntityQuery, then returns the parsed User to the callback. Every failure path calls onFailure
 * with an empty first argument. Server rejections and missing data carry the server's msg, while
 * network errors and malformed JSON carry the host-can't-connect string.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.basic.DrabenoException;
import com.drabeno.callback.UserCallback;
import com.drabeno.entity.User;
import com.drabeno.net.JsonResponse;
import com.drabeno.service.DrabenoService;
import com.drabeno.service.db.EntityQuery;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvirio.www.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserProfileHandler extends AsyncHttpResponseHandler {
    final UserService service;
    private final UserCallback callback;

    UserProfileHandler(UserService service, UserCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        callback.onFailure(
                "",
                DrabenoApplication.getContext()
                        .getString(R.string.str_user_worker_host_cant_connect));
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            JsonResponse resp = new JsonResponse(new String(response));
            JSONObject data = resp.getJsonObject();
            int state = data.getInt("state");
            // msg is required even on success; a reply lacking it is treated as malformed.
            String msg = data.getString("msg");

            if (state != 1) {
                callback.onFailure("", msg);
                return;
            }

            // A state-1 reply with no data, or with data set to JSON null, is still a failure and
            // passes along the server's msg.
            if (!data.has("data") || data.isNull("data")) {
                callback.onFailure("", msg);
                return;
            }

            data = data.getJSONObject("data");
            User user = new User(data);
            if (user != null) {
                // 把最新的积分和审核状态写回本地保存的登录用户
                User loginUser = DrabenoService.getInstance().getLoginUser(
                        DrabenoApplication.getContext());
                EntityQuery<User> store = new EntityQuery<User>(User.class);

                // Only these two fields are copied; every other field of the login user keeps its
                // local value when update writes it back.
                loginUser.score = user.score;
                loginUser.ischeck = user.ischeck;

                store.update(loginUser);
            }

            callback.onSuccess(user);

        } catch (DrabenoException e) {
            callback.onFailure(
                    "",
                    DrabenoApplication.getContext().getString(
                            R.string.str_user_worker_host_cant_connect));
        } catch (JSONException e) {
            callback.onFailure(
                    "",
                    DrabenoApplication.getContext().getString(
                            R.string.str_user_worker_host_cant_connect));
        }
    }
}
