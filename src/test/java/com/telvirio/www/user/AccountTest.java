/*
 * Drives the account screens through Robolectric: registration, password login with its remembered
 * fields, and the third-party login buttons. Each test builds real activities, types into their
 * fields and clicks views. It then reads back toasts, dialogs and started intents, and checks the
 * login user that DrabenoService holds for the app. The static helpers are shared with
 * ProfileTest, which imports them, and they rely on the waiting and clock helpers of AppTestCase.
 * Registration uses a name that changes between runs, because the server keeps registered names
 * and refuses a repeat, as the last step of the register test shows.
 */
package com.telvirio.www.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.entity.Type;
import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.setting.CommonWebViewActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, third-party log in. */
public class AccountTest extends AppTestCase {

    /**
     * Builds the main activity through setup (create, start, resume, visible) and switches to the
     * User tab, with advance(0) after the click before any of the tab's views are read. The
     * controller is returned rather than the activity, so that back can pause and resume this same
     * instance later.
     */
    static ActivityController<ZhuyeActivity> userTab() {
        ActivityController<ZhuyeActivity> main = Robolectric.buildActivity(ZhuyeActivity.class).setup();
        main.get().findViewById(R.id.main_tab_user).performClick();
        advance(0);
        return main;
    }

    /** Back on the main screen after another screen: it is paused and resumed. */
    static void back(ActivityController<ZhuyeActivity> main) {
        // Pausing before resuming sends the activity through onResume again, as when a screen on
        // top of it finishes. The login and register tests depend on this to see the tab show the
        // new user.
        main.pause().resume();
        advance(0);
    }

    static String clickForToast(View v) {
        // Recorded toasts are cleared first, so that waitForToast cannot return a toast left over
        // from an earlier click. The text returned is therefore the one raised by this click.
        ShadowToast.reset();
        v.performClick();
        return waitForToast();
    }

    /** Waits for the picker dialog and taps the row with the given text. */
    static void pick(String text) {
        // The wait needs the latest dialog to be showing and to hold R.id.listView. A dialog that
        // is showing without the list does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        // Each row is built afresh with getView(i, null, list) and cast to TextView, so every row
        // must be a plain text view. Clicking the matching row picks the item, and the dialog must
        // have closed by then.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row).getText().toString().equals(text)) {
                row.performClick();
                assertFalse(dialog.isShowing());
                return;
            }
        }
        // No row's text equals the wanted text exactly, so the test fails and names the text it
        // looked for.
        throw new AssertionError("no row " + text);
    }

    /**
     * The screen checks its fields in a fixed order: name, then password, then city, then zodiac.
     * Each step fixes only the field named by the previous toast, so every toast shows which check
     * comes next.
     */
    @Test
    public void registerChecksEachFieldThenLogsTheNewUserIn() {
        ActivityController<ZhuyeActivity> main = userTab();
        main.get().findViewById(R.id.register_button).performClick();
        RegisterActivity reg = next(RegisterActivity.class);
        EditText name = (EditText) reg.findViewById(R.id.username_edit);
        EditText pass = (EditText) reg.findViewById(R.id.password_edit);
        View register = button(reg, "注册");

        // Both fields are wrong here, yet the name toast comes first, so the name is checked
        // before the password. Names of 2 and of 11 characters are both refused.
        name.setText("ab");
        pass.setText("12345");
        assertEquals("用户名格式错误", clickForToast(register));
        name.setText("abcdefghijk");
        assertEquals("用户名格式错误", clickForToast(register));
        // The name varies with the clock between runs, so the server has not seen it yet; the
        // duplicate case is tested at the end of this method.
        String username = "r" + (System.nanoTime() % 1000000);
        name.setText(username);
        // With the password still "12345", 5 characters is refused, and 17 characters is refused
        // below. "secret1", at 7 characters, passes, and the city check follows.
        assertEquals("6-16位字母或数字", clickForToast(register));
        pass.setText("12345678901234567");
        assertEquals("6-16位字母或数字", clickForToast(register));
        pass.setText("secret1");
        assertEquals("请您选择您所在的地区", clickForToast(register));

        // Going by the code, the agree_box check box switches the password between shown and
        // masked, and a second click brings the mask back.
        CheckBox show = (CheckBox) reg.findViewById(R.id.agree_box);
        show.performClick();
        assertFalse(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        show.performClick();
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);

        ((View) reg.findViewById(R.id.city).getParent()).performClick();
        // The click above goes to the parent of the city text, which opens the picker. The picked
        // name is then shown in that text.
        pick("上海");
        assertEquals("上海", text(reg, R.id.city));
        // With a city chosen, the zodiac is the only field still unset.
        assertEquals("请您选择您的属相", clickForToast(register));
        ((View) reg.findViewById(R.id.zodiac).getParent()).performClick();
        pick("虎");
        assertEquals("虎", text(reg, R.id.zodiac));

        reg.findViewById(R.id.agreement_text).performClick();
        // The agreement link starts a web page screen whose url extra ends in page/agreement;
        // getNextStartedActivity takes that intent off the recorded list.
        Intent page = shadowOf(reg).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("page/agreement"));

        // With every field valid, the server registers the user, the app logs them in and the
        // screen finishes.
        register.performClick();
        waitFor(reg::isFinishing);
        User user = DrabenoService.getInstance().getLoginUser(app());
        assertEquals(username, user.username);
        // The picked 虎 is stored as zodiac id 3, the same id that type(3, "虎") gives below, and
        // islogin is 1.
        assertEquals("上海 3 1", user.city + " " + user.zodiac + " " + user.islogin);
        assertFalse(user.access_token.isEmpty());
        // expires_in is in epoch seconds. 604000 s is just under seven days (7 × 86400 = 604800
        // s), so the token must last about a week from now.
        assertTrue(user.expires_in > System.currentTimeMillis() / 1000 + 604000);
        back(main);
        // After back, the logged-in container is visible and shows the new name.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.login_view_container).getVisibility());
        assertEquals(username, text(main.get(), R.id.user_name));

        // the same name again is refused by the server
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.username_edit)).setText(username);
        ((EditText) again.findViewById(R.id.password_edit)).setText("secret1");
        // city and zodiac are set as Type objects carrying the ids the pickers yield, which skips
        // the dialogs. Only the server's duplicate-name check is left to fail.
        again.city = type(2, "上海");
        again.zodiac = type(3, "虎");
        assertEquals("用户名已存在", clickForToast(button(again, "注册")));
        // A server refusal keeps the register screen open.
        assertFalse(again.isFinishing());
    }

    /**
     * The login screen checks the account before the password. The first click, with both fields
     * empty, gets the empty-account toast.
     */
    @Test
    public void loginNeedsAccountAndPasswordRemembersThemAndShowsTheProfile() {
        ActivityController<ZhuyeActivity> main = userTab();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.login_prompt_view_container).getVisibility());
        main.get().findViewById(R.id.prompt_view).performClick();
        LoginActivity login = next(LoginActivity.class);
        EditText account = (EditText) login.findViewById(R.id.zhanghao_input);
        EditText pass = (EditText) login.findViewById(R.id.password_input);
        View button = login.findViewById(R.id.login_button);
        assertEquals("帐号不能为空", clickForToast(button));
        account.setText("demo");
        assertEquals("密码不能为空", clickForToast(button));

        // toggle_input switches the password between shown and masked, as agree_box does on the
        // register screen.
        login.findViewById(R.id.toggle_input).performClick();
        assertFalse(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.toggle_input).performClick();
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);

        login.findViewById(R.id.password_forget).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("page/forgot"));

        // A wrong password keeps the screen open and leaves no login user stored.
        pass.setText("wrong1");
        assertEquals("用户名或密码错误", clickForToast(button));
        assertFalse(login.isFinishing());
        assertNull(DrabenoService.getInstance().getLoginUser(app()));

        pass.setText("123456");
        assertEquals("登录成功", clickForToast(button));
        assertTrue(login.isFinishing());
        User user = DrabenoService.getInstance().getLoginUser(app());
        assertEquals("demo", user.username);
        back(main);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.login_view_container).getVisibility());
        assertEquals("demo", text(main.get(), R.id.user_name));

        // the account and password are filled in next time; with "remember" off only the account
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh login screen fills in the account, the password and the remember box saved by
        // the successful login above.
        assertEquals("demo", text(again, R.id.zhanghao_input));
        assertEquals("123456", text(again, R.id.password_input));
        assertTrue(((CheckBox) again.findViewById(R.id.remember_input)).isChecked());
        // Unchecking remember is saved at once. The third screen, built without another login,
        // fills in only the account and shows the box unchecked.
        again.findViewById(R.id.remember_input).performClick();
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo", text(third, R.id.zhanghao_input));
        assertEquals("", text(third, R.id.password_input));
        assertFalse(((CheckBox) third.findViewById(R.id.remember_input)).isChecked());
        // a login with "remember" off keeps no password
        ((EditText) third.findViewById(R.id.password_input)).setText("123456");
        assertEquals("登录成功", clickForToast(third.findViewById(R.id.login_button)));
        // The default "none" tells an absent key apart from one written empty. The assertion needs
        // the passworld key to be present and blank after a login with remember off.
        assertEquals("", DrabenoApplication.systemSp.getString("passworld", "none"));
    }

    /**
     * The sina_login and qq_login buttons each show an alert dialog. Its negative button reports a
     * cancel and its positive button logs the user in.
     */
    @Test
    public void thirdPartyLoginAuthorisesOrReportsCancelAndError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sina_login).performClick();
        // The reset comes after the click that shows the dialog, so only the toast raised by the
        // negative button is caught.
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("阿哦~授权取消", waitForToast());
        assertFalse(login.isFinishing());

        // With the network off, wechat_login reports an authorisation error. The password login
        // reports the network toast even though both of its fields are filled.
        online(false);
        assertEquals("阿哦~授权错误", clickForToast(login.findViewById(R.id.wechat_login)));
        ((EditText) login.findViewById(R.id.zhanghao_input)).setText("demo");
        ((EditText) login.findViewById(R.id.password_input)).setText("123456");
        assertEquals("网络不可用，请检查网络", clickForToast(login.findViewById(R.id.login_button)));
        online(true);

        login.findViewById(R.id.qq_login).performClick();
        // The positive button authorises the login. The screen finishes, and the stored user's
        // nickname begins with "QQ".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(login::isFinishing);
        assertTrue(DrabenoService.getInstance().getLoginUser(app()).nickname.startsWith("QQ"));
    }

    /**
     * Reads the text of the view with that id, which must be a TextView or the cast fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a Type with only id and name set, the form in which RegisterActivity holds its city
     * and zodiac.
     */
    static Type type(long id, String name) {
        Type t = new Type();
        t.id = id;
        t.name = name;
        return t;
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case. The
     * loop therefore keeps only a Button whose text equals it exactly, and returns the first one
     * in the view tree.
     */
    static View button(Activity a, String text) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : out) {
            if (v instanceof Button && ((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
