package com.drabeno.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.UserCallback;
import com.drabeno.config.AppConfig;
import com.drabeno.entity.User;
import com.drabeno.service.http.PushApi;
import com.drabeno.service.http.UserService;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.WelcomeActivity;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.home.EventDetailActivity;
import com.telvirio.www.setting.CommonWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The push stand-in's bind, message and notification clicks reach the app. */
public class PushMessageReceiverTest extends AppTestCase {

    private static void push(String method, String... extras) {
        Intent intent = new Intent(app(), PushMessageReceiver.class).putExtra("method", method);
        // extras alternate name and value, so their count must be even; ("title", "规则") adds one
        // extra.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app().sendBroadcast(intent);
        // advance(0) lets the receiver run on the main looper before the caller checks what it
        // did.
        advance(0);
    }

    private static String pushIdOnServer() {
        // A one-slot array lets the callbacks, which may run later, hand back the user; a failure
        // stores an empty User so the wait still ends.
        final User[] got = new User[1];
        UserService.getInstance().getUserInfo(new UserCallback() {
            public void onSuccess(ChoiceItem user) {
                got[0] = (User) user;
            }

            public void onFailure(String code, String msg) {
                got[0] = new User();
            }
        });
        waitFor(() -> got[0] != null);
        // Returns "pu-77/ch-88" once the server holds both ids from the bind below.
        return got[0].android_user_id + "/" + got[0].android_channel_id;
    }

    @Test
    public void bindKeepsIdsThatInitSendsToTheServer() {
        push("bind", "userId", "pu-77", "channelId", "ch-88", "appid", "a");
        SharedPreferences prefs = app().getSharedPreferences("baiduPushInfo", Context.MODE_PRIVATE);
        assertEquals("pu-77", prefs.getString("push_user_id", ""));
        assertEquals("ch-88", prefs.getString("push_channel_id", ""));

        // The test expects logging in and setting up ZhuyeActivity to send the stored ids; waitFor
        // keeps asking the server until they match.
        registerUser();
        Robolectric.buildActivity(ZhuyeActivity.class).setup();
        waitFor(() -> "pu-77/ch-88".equals(pushIdOnServer()));
    }

    @Test
    public void pushInfoAnsweredWithAPageReportsBack() {
        // a web page, not the API's JSON, answers the request
        AppConfig.SERVER_URL = AppConfig.SERVER_URL + "page/rule?";
        final String[] msg = new String[1];
        // AppTestCase restores SERVER_URL before each test, so the changed address holds only
        // here; the expected message is the app's error_message_01 string.
        PushApi.getInstance().setPushInfo(new RequestParams(), (code, m) -> msg[0] = m);
        waitFor(() -> msg[0] != null);
        assertEquals(app().getString(R.string.error_message_01), msg[0]);
    }

    @Test
    public void notificationClicksOpenTheEventOrThePage() {
        push("notificationClicked", "title", "新消息", "description", "d",
                "customContentString", "{\"key_type\":\"1\",\"key_value\":\"2\"}");
        // The click first opens ZhuyeActivity; the event screen starts after it, hence the wait
        // for another started activity.
        next(ZhuyeActivity.class);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        EventDetailActivity detail = next(EventDetailActivity.class);
        assertEquals("分享赢积分", ((TextView) detail.findViewById(R.id.time_textview)).getText().toString());

        push("notificationClicked", "title", "规则", "customContentString",
                "{\"key_type\":\"2\",\"key_value\":\"http://127.0.0.1/page/rule\"}");
        next(ZhuyeActivity.class);
        // key_type 2 passes key_value as the page url and the push title as the page title.
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/rule", page.getStringExtra("url"));
        assertEquals("规则", page.getStringExtra("title"));
    }

    @Test
    public void otherCallbacksBringTheAppToTheFront() {
        push("message", "message", "hello", "customContentString", "{\"mykey\":\"v\"}");
        next(ZhuyeActivity.class);

        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // Reporting no running processes or tasks is the case in which unbind is expected to start
        // WelcomeActivity.
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        push("unbind");
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
