/*
 * Covers the User tab of a logged-in user: the profile it shows and how that refreshes, the daily
 * sign-in, the city and zodiac pickers, phone binding, score records and logging out. Each test
 * compares up to three views of the user: what the tab shows, the login user stored locally
 * (stored) and what the server returns (serverUser). The tab is made to refresh by showing another
 * tab and then the User tab again. Opening the tab, reading texts and picking from dialogs use the
 * helpers imported from AccountTest.
 */
package com.telvirio.www.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.MessageCallback;
import com.drabeno.callback.UserCallback;
import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.drabeno.service.db.EntityQuery;
import com.drabeno.service.http.SystemApi;
import com.drabeno.service.http.UserService;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.entity.Record;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.tencent.qq.QQ;

import static com.telvirio.www.user.AccountTest.back;
import static com.telvirio.www.user.AccountTest.clickForToast;
import static com.telvirio.www.user.AccountTest.pick;
import static com.telvirio.www.user.AccountTest.text;
import static com.telvirio.www.user.AccountTest.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, sign-in, city and zodiac, bind phone, score records, log out. */
public class ProfileTest extends AppTestCase {

    /** The user as the server has it now, through the app's UserService. */
    static User serverUser() {
        // A one-element array carries the user out of the callback, and the wait polls it until
        // the answer arrives.
        User[] out = new User[1];
        UserService.getInstance().getUserInfo(new UserCallback() {
            public void onSuccess(ChoiceItem item) {
                out[0] = (User) item;
            }

            public void onFailure(String code, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    static User stored() {
        return DrabenoService.getInstance().getLoginUser(app());
    }

    static boolean loggedInView(ZhuyeActivity main) {
        // The view counts as logged in only when the logged-in container shows and the guest
        // prompt is gone.
        return main.findViewById(R.id.login_view_container).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.login_prompt_view_container).getVisibility() == View.GONE;
    }

    static int iconOf(ZhuyeActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.user_icon)).getDrawable()).getCreatedFromResId();
    }

    static void showTabAgain(ZhuyeActivity main) {
        // Showing the home tab first makes the next User tab click show it anew, which fetches the
        // profile again.
        main.findViewById(R.id.main_tab_homeTab).performClick();
        advance(0);
        main.findViewById(R.id.main_tab_user).performClick();
        advance(0);
    }

    @Test
    public void profileShowsTheUserAndFollowsTheServerUntilTheTokenExpires() {
        // A freshly registered user has 10 points, city 北京, zodiac 虎 and no phone, and the avatar
        // follows the zodiac.
        User user = registerUser();
        ZhuyeActivity main = userTab().get();
        assertTrue(loggedInView(main));
        assertEquals(user.username, text(main, R.id.user_name));
        assertEquals(R.drawable.grzx_photo_hu, iconOf(main));
        assertEquals("10", text(main, R.id.score));
        assertEquals("北京", text(main, R.id.city));
        assertEquals("虎", text(main, R.id.zodiac));
        assertEquals("未绑定", text(main, R.id.phone));

        // points earned elsewhere show when the tab is shown again
        earn(1);
        // One earned point gives 10 + 1 = 11 once the tab fetches the profile again.
        showTabAgain(main);
        waitFor(() -> text(main, R.id.score).equals("11"));

        // an expired token shows the guest view
        user = stored();
        // Setting expires_in to the current second and saving it through EntityQuery makes the
        // stored token count as expired. The tab then falls back to the guest view.
        user.expires_in = System.currentTimeMillis() / 1000;
        new EntityQuery<User>(User.class).update(user);
        showTabAgain(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_prompt_view_container).getVisibility());
        assertFalse(loggedInView(main));
    }

    @Test
    public void signInOnceADay() {
        registerUser();
        ZhuyeActivity main = userTab().get();
        Button checkin = (Button) main.findViewById(R.id.checkin);
        ShadowToast.reset();
        checkin.performClick();
        // The sign-in toast uses a custom view, so its title view is read instead of the toast
        // text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("+5", ((TextView) toast.findViewById(R.id.title)).getText().toString());
        // The tab shows 10 + 5 = 15, the button changes its text and loses its listener, and the
        // stored user records the score with ischeck 1.
        assertEquals("15", text(main, R.id.score));
        assertEquals("今日已签到", checkin.getText().toString());
        assertFalse(checkin.hasOnClickListeners());
        assertEquals(15, stored().score);
        assertEquals(1, stored().ischeck);

        // the server refuses a second sign-in the same day
        ShadowToast.reset();
        // The button has no listener left, so the fragment's listener is called directly to reach
        // the server. The server refuses a second sign-in and the score stays at 15.
        UserFramgent.instance.checkinClickListener.onClick(checkin);
        assertEquals("今日已签到", waitForToast());
        assertEquals(15, serverUser().score);
    }

    @Test
    public void cityAndZodiacArePickedFromTheServerLists() {
        registerUser();
        ZhuyeActivity main = userTab().get();
        main.findViewById(R.id.city_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The city list has 10 rows, and row 0 is checked before any pick is made.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());
        pick("杭州");
        waitFor(() -> text(main, R.id.city).equals("杭州"));
        assertEquals("杭州", stored().city);

        main.findViewById(R.id.zodiac_layout).performClick();
        pick("龙");
        waitFor(() -> text(main, R.id.zodiac).equals("龙"));
        // Zodiac 5, named 龙, also switches the avatar to grzx_photo_long. The server then agrees
        // on the city, the zodiac id and the zodiac name.
        assertEquals(R.drawable.grzx_photo_long, iconOf(main));
        assertEquals(5, stored().zodiac);
        User server = serverUser();
        assertEquals("杭州", server.city);
        assertEquals(5, server.zodiac);
        assertEquals("龙", server.zodiac_name);
    }

    @Test
    public void bindPhoneNeedsTenToTwelveCharacters() {
        registerUser();
        ActivityController<ZhuyeActivity> main = userTab();
        main.get().findViewById(R.id.bind_phone).performClick();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        EditText phone = (EditText) bind.findViewById(R.id.bind_phone_input);
        View submit = AccountTest.button(bind, "提交");
        // A 9-character number and a 13-character number are both refused, and an 11-character
        // number is accepted.
        phone.setText("123456789");
        assertEquals("手机号码格式错误", clickForToast(submit));
        phone.setText("1380013800012");
        assertEquals("手机号码格式错误", clickForToast(submit));
        phone.setText("13800138000");
        submit.performClick();
        waitFor(bind::isFinishing);
        // The success toast has a custom view, and its text sits in R.id.tag.
        assertEquals("绑定手机成功",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tag)).getText().toString());
        assertEquals("13800138000", serverUser().phone);
        // The tab shows the bound phone once the main screen has been paused and resumed.
        back(main);
        assertEquals("13800138000", text(main.get(), R.id.phone));
    }

    /** Offer-wall points through the app's SystemApi, one call (and one record) each. */
    static void earn(int times) {
        // All the calls are sent before waiting. The callbacks count only successes, and any
        // failure throws.
        int[] done = new int[1];
        for (int i = 0; i < times; i++) {
            SystemApi.getInstance().addWallScore(1, new MessageCallback() {
                public void onSuccess(String msg) {
                    done[0]++;
                }

                public void onFailure(String code, String msg) {
                    throw new AssertionError(msg);
                }
            });
        }
        waitFor(() -> done[0] == times);
    }

    /** Pulls the list down and lets go. */
    static void pull(View list) {
        // All three events share one timestamp, and the drag runs from y = 10 to 900.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
    }

    @Test
    public void scoreRecordsPageByFifteen() {
        registerUser();
        // Registration leaves one record and each earn call adds one more, 16 records in all.
        // Pages of 15 make 2 pages.
        earn(15);

        online(false);
        ZhuyeActivity main = userTab().get();
        main.findViewById(R.id.record).performClick();
        RecordActivity records = next(RecordActivity.class);
        // While offline, the login_prompt panel shows, and its login_button opens the wireless
        // settings.
        assertEquals(View.VISIBLE, records.findViewById(R.id.login_prompt).getVisibility());
        records.findViewById(R.id.login_button).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app()).getNextStartedActivity().getAction());
        online(true);
        records.findViewById(R.id.retry_button).performClick();
        waitFor(() -> records.adapter.getCount() == 15);
        assertEquals(View.GONE, records.findViewById(R.id.login_prompt).getVisibility());
        assertEquals(View.VISIBLE, records.emptyLayout.getVisibility());
        // After retry the rows load: 15 on page 1 of 2.
        assertEquals("1/2", records.pageText.getText().toString());

        // Pressing previous on page 1 leaves pageNo at 1.
        records.prevButton.performClick();
        assertEquals(1, records.pageNo);
        records.nextButton.performClick();
        waitFor(() -> records.pageText.getText().toString().equals("2/2"));
        assertEquals(1, records.adapter.getCount());
        // Page 2 holds the single oldest record, the registration reward.
        assertEquals("注册奖励", ((Record) records.adapter.getPageItem(0)).notes);
        records.nextButton.performClick();
        // Pressing next on the last page leaves pageNo at 2.
        assertEquals(2, records.pageNo);

        pull(records.listView);
        // Pulling to refresh returns to page 1, whose first row is the newest offer-wall record.
        waitFor(() -> records.pageText.getText().toString().equals("1/2"));
        assertEquals(15, records.adapter.getCount());
        assertEquals("积分墙", ((Record) records.adapter.getPageItem(0)).notes);
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndThirdPartyAccounts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Logging in through QQ means a third-party authorisation is held, so the test can see it
        // cleared at logout.
        login.findViewById(R.id.qq_login).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(login::isFinishing);
        long id = stored().id;
        assertTrue(new QQ(app()).isValid());

        ZhuyeActivity main = userTab().get();
        main.findViewById(R.id.logout_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.gcd_message)).getText().toString());
        // gcd_ok closes the dialog without logging out, and the stored user keeps its id.
        dialog.findViewById(R.id.gcd_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(id, stored().id);

        main.findViewById(R.id.logout_button).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The button that logs out is gcd_cancel, labelled 确定. It clears the stored user, the
        // current user and the QQ authorisation.
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.gcd_cancel)).getText().toString());
        dialog.findViewById(R.id.gcd_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(stored());
        assertNull(DrabenoService.getInstance().getCurrentUser());
        assertFalse(new QQ(app()).isValid());
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_prompt_view_container).getVisibility());
        assertFalse(loggedInView(main));

        // QQ asks again and finds the same account on the server
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.qq_login).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(again::isFinishing);
        // QQ logs in to the same server account again, so the id matches the one from before
        // logout.
        assertEquals(id, stored().id);
    }
}
