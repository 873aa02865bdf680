// Stand-in for the ShareSDK sign-in framework (cn.sharesdk.framework): a platform's stored account,
// kept in the SharedPreferences "sharesdk_<platform name>".
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PlatformDb {
    private final Context context;
    private final String name;

    PlatformDb(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("sharesdk_" + name, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs().getString("userId", "");
    }

    public String getToken() {
        return prefs().getString("token", "");
    }

    public String getTokenSecret() {
        return prefs().getString("tokenSecret", "");
    }

    public String getUserName() {
        return prefs().getString("userName", "");
    }

    /** This install's user id on the platform: made once, kept when the account is removed. */
    String installUserId() {
        // Unlike ShareSDK, whose user id comes from the platform, this is a random UUID stored per
        // install, so signing in again gives the same id.
        String id = prefs().getString("installUserId", "");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("installUserId", id).commit();
        }
        return id;
    }

    void save(String userId, String token, String tokenSecret, String userName) {
        prefs().edit().putString("userId", userId).putString("token", token)
                .putString("tokenSecret", tokenSecret).putString("userName", userName).commit();
    }

    void removeAccount() {
        prefs().edit().remove("userId").remove("token").remove("tokenSecret")
                .remove("userName").commit();
    }
}
