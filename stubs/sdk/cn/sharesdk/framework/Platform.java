// Stand-in for the ShareSDK sign-in framework (cn.sharesdk.framework): a sign-in platform.
// showUser asks the user to confirm (with an Activity context) and then signs in with a per-install
// user id for this platform and a freshly generated token. Without a network it reports an error.
package cn.sharesdk.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public Platform(Context context, String name) {
        this.context = context;
        this.name = name;
        this.db = new PlatformDb(context, name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getUserId().length() > 0;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is stored but nothing reads it, so unlike ShareSDK it never switches between client
     * sign-in and web authorization.
     */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void showUser(String account) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onError(this, ACTION_USER_INFOR, new IOException("network unavailable"));
            return;
        }
        if (!(context instanceof Activity)) {
            authorize();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(name)
                .setMessage("授权登录" + name + "?")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        authorize();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                })
                .show();
    }

    /**
     * Makes up the account locally instead of asking the platform, as ShareSDK does; the nickname
     * is the platform name plus six characters of the id.
     */
    private void authorize() {
        String userId = db.installUserId();
        String nickname = name + userId.substring(0, 6);
        db.save(userId, UUID.randomUUID().toString().replace("-", ""), "", nickname);
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", userId);
        res.put("nickname", nickname);
        listener.onComplete(this, ACTION_USER_INFOR, res);
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }
}
