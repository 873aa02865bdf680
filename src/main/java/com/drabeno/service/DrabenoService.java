/*
 * Process-wide singleton that ties login state to the local User table. The logged-in user is the
 * row with islogin=1, and it is cached after the first read. It also submits push ids once a user
 * is logged in, forwards offer-wall points to the server, clears reminders and login rows on
 * logout, and turns a notification tap into an intent for the main screen.
 */
package com.drabeno.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.entity.User;
import com.drabeno.service.db.EntityQuery;
import com.drabeno.service.http.PushApi;
import com.drabeno.service.http.SystemApi;
import com.drabeno.util.RemindStore;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.entity.Remind;

import java.util.ArrayList;

/** The app's shared state: the logged-in user, push registration and offer-wall points. */
public class DrabenoService {
    private static DrabenoService instance;
    private User currentUser;
    private boolean loggedIn;
    private BackgroundService backgroundService;

    public static DrabenoService getInstance() {
        // Created lazily on first use, without locking.
        if (instance == null) {
            instance = new DrabenoService();
        }
        return instance;
    }

    /** Sends the stored push ids of this device once a user is logged in. */
    public void init(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("baiduPushInfo", Context.MODE_PRIVATE);
        String userId = prefs.getString("push_user_id", "");
        String channelId = prefs.getString("push_channel_id", "");
        // Needs both ids stored, a logged-in user, and isUserSubmit not yet 1. An empty id skips
        // the submit.
        if (!userId.equals("") && !channelId.equals("") && getLoginUser(ctx) != null
                && prefs.getInt("isUserSubmit", 0) != 1) {
            RequestParams params = new RequestParams();
            params.put("android_user_id", userId);
            params.put("android_channel_id", channelId);
            PushApi.getInstance().setPushInfo(params, new UserSubmitCallback(this, prefs));
        }
    }

    /** Points earned in the offer wall go to the server, then are spent in the wall. */
    public void update(int points) {
        // Zero or negative points send nothing.
        if (points > 0) {
            SystemApi.getInstance().addWallScore(points, new SlidingCallback(this, points));
        }
    }

    public User getLoginUser(Context ctx) {
        // Uses limit 1 and no order, so if several rows are marked logged in, SQLite decides which
        // one returns. The ctx argument is unused, and a query error gives null, which is treated
        // as no user.
        ArrayList<User> users = new EntityQuery<User>(User.class).query("islogin=1", 1, "");
        if (users != null && users.size() > 0) {
            return users.get(0);
        }
        return null;
    }

    public User getCurrentUser(Context ctx) {
        return getLoginUser(ctx);
    }

    public User getCurrentUser() {
        // Only a null cache reads the database, so a login written to the table later is seen only
        // after setCurrentUser or clearLoginState.
        if (currentUser == null) {
            currentUser = getLoginUser(DrabenoApplication.getContext());
        }
        return currentUser;
    }

    public void setCurrentUser(User user) {
        currentUser = user;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void clearLoginState() {
        EntityQuery<User> query = new EntityQuery<User>(User.class);
        // Limit 0 means no limit, so every row marked logged in is reset.
        ArrayList<User> users = query.query("islogin=1", 0, "");
        if (users != null) {
            for (User user : users) {
                user.islogin = 0;
                query.update(user);
            }
        }
        // The cache is cleared too, so the next getCurrentUser reads the table again.
        currentUser = null;
        loggedIn = false;
    }

    /** Drops the local reminders (and their alarms), then the login state. */
    public void logout() {
        // An empty selection with limit 0 loads every stored reminder.
        ArrayList<Remind> reminds = new EntityQuery<Remind>(Remind.class).query("", 0, "");
        if (reminds != null) {
            RemindStore store = new RemindStore();
            for (Remind remind : reminds) {
                store.delete(remind.pid);
            }
        }
        clearLoginState();
    }

    public BackgroundService getBackgroundService(Context ctx) {
        // Created once and kept for the process; the context argument is unused.
        if (backgroundService == null) {
            backgroundService = new BackgroundService();
        }
        return backgroundService;
    }

    /** Opens the main screen with the extras that ZhuyeActivity.handleIntent reads. */
    public void handleNotificationClick(String keyType, String keyValue, String title) {
        Context ctx = DrabenoApplication.getContext();
        Intent intent = new Intent(ctx, ZhuyeActivity.class);
        // NEW_TASK is required when starting an activity from the application context. SINGLE_TOP
        // lets an instance already on top receive the intent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag", "notification");
        intent.putExtra("title", title);
        intent.putExtra("key_type", keyType);
        intent.putExtra("key_value", keyValue);
        ctx.startActivity(intent);
    }
}
