/*
 * Walks the Settings tab's jobs: feedback, change password, about, and the voice and shake
 * switches. Each test builds the main activity and clicks the settings tab, then reaches the other
 * screens through clicks and the next started activity. Most checks read the toast a click leads
 * to, so toastOf clears earlier toasts first. Server answers and activity starts may be
 * asynchronous and are met with waitFor. The switches are read back from the shared preferences
 * and from a fresh settings fragment.
 */
package com.telvirio.www.setting;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.config.AppConfig;
import com.drabeno.entity.User;
import com.drabeno.service.http.UserService;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, change password, about, voice/shake settings: from the Settings tab. */
public class SettingJobsTest extends AppTestCase {

    /** The Settings tab's view, as the user reaches it on the main screen. */
    private static View settings() {
        ZhuyeActivity main = Robolectric.buildActivity(ZhuyeActivity.class).setup().get();
        // advance(0) runs the tab switch's pending work so the settings fragment has its view
        // before it is read.
        main.findViewById(R.id.main_tab_settingTab).performClick();
        advance(0);
        return SettingFramgent.instance.getView();
    }

    /** Clicks the view and returns the toast it leads to. */
    private static String toastOf(View view) {
        // Clearing first means an earlier toast can never be mistaken for this click's result.
        ShadowToast.reset();
        view.performClick();
        return waitForToast();
    }

    private static View byText(View v, String text) {
        // Depth-first search on exact text, first match in child order, null when nothing matches;
        // used for views found by label.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedbackNeedsFiveCharactersAndIsSent() {
        settings().findViewById(R.id.opinion_layout).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);
        EditText content = (EditText) feedback.findViewById(R.id.feedback_edit);
        View submit = feedback.findViewById(R.id.submit_button);

        assertEquals("请输入反馈内容", toastOf(submit));
        // Six characters with the spaces, four without, and it is rejected.
        content.setText(" good ");
        assertEquals("请详细描述您要反馈的内容哦~", toastOf(submit));

        content.setText("列表加载有点慢");
        online(false);
        // Offline, the network toast shows and the page stays open.
        assertEquals(app().getString(R.string.miss_network), toastOf(submit));
        assertFalse(feedback.isFinishing());
        online(true);

        // The contact is optional; the app thanks the user only when the stand-in accepted it.
        assertEquals(app().getString(R.string.str_feedback_success), toastOf(submit));
        // A success toast comes with closing the page.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void changePasswordChecksInputAndTheNewPasswordLogsIn() {
        User user = registerUser();
        settings().findViewById(R.id.change_pass_layout).performClick();
        ChangePassActivity page = next(ChangePassActivity.class);
        View submit = byText(page.findViewById(android.R.id.content), "提交");

        assertEquals("旧密码不能为空", toastOf(submit));
        page.oldPassEdit.setText("secret1");
        page.newPassEdit.setText("abc12");
        // "abc12" is 5 characters and the next entry 17, one past each end of 6 to 16, and both
        // get the same rule toast.
        assertEquals("6-16位字母或数字", toastOf(submit));
        page.newPassEdit.setText("abcdefghij1234567");
        assertEquals("6-16位字母或数字", toastOf(submit));
        // The padded old password counts as the same password.
        page.newPassEdit.setText(" secret1 ");
        assertEquals("新密码和旧密码一样不能进行修改", toastOf(submit));

        // The show-password boxes unmask and mask each field.
        page.findViewById(R.id.old_pass_toggle).performClick();
        page.findViewById(R.id.new_pass_toggle).performClick();
        assertTrue(page.oldPassEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(page.newPassEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        page.findViewById(R.id.new_pass_toggle).performClick();
        assertTrue(page.newPassEdit.getTransformationMethod() instanceof PasswordTransformationMethod);

        page.oldPassEdit.setText("wrong11");
        page.newPassEdit.setText("newpass1");
        // A wrong old password gets an error toast and the page stays open.
        assertEquals("原密码错误", toastOf(submit));
        assertFalse(page.isFinishing());

        page.oldPassEdit.setText("secret1");
        assertEquals("修改密码成功", toastOf(submit));
        assertTrue(page.isFinishing());

        // The test treats code "1" as a login success, so only the new password logs in now.
        assertEquals("1", login(user.username, "newpass1"));
        assertFalse("1".equals(login(user.username, "secret1")));
    }

    private static String login(String name, String pass) {
        final String[] code = new String[1];
        // The lambda writes the code into a holder; the wait ends once any code arrives.
        UserService.getInstance().login(name, pass, (c, msg) -> code[0] = c);
        waitFor(() -> code[0] != null);
        return code[0];
    }

    @Test
    public void aboutShowsTheServerConfiguration() {
        View settings = settings();
        online(false);
        // Offline, About starts no activity and only the network toast shows.
        assertEquals(app().getString(R.string.miss_network), toastOf(settings.findViewById(R.id.about_layout)));
        assertNull(shadowOf(app()).getNextStartedActivity());
        online(true);

        settings.findViewById(R.id.about_layout).performClick();
        // About is started after an asynchronous step, so the test waits for it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        AboutActivity about = next(AboutActivity.class);
        assertEquals("馅饼V1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());

        TextView mail = (TextView) about.findViewById(R.id.business_mail_text);
        assertEquals("business@example.com", mail.getText().toString());
        mail.performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        // The mail link wraps a SENDTO intent with the address as a mailto URI inside a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:business@example.com", send.getDataString());

        LinearLayout customers = (LinearLayout) about.findViewById(R.id.customer_layout);
        // One row per customer contact; a tap on a row's button opens a view intent for a chat
        // with that number.
        assertEquals(2, customers.getChildCount());
        TextView second = (TextView) customers.getChildAt(1).findViewById(R.id.customer_button);
        assertEquals("10002", second.getText().toString());
        second.performClick();
        Intent qq = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10002&version=1", qq.getDataString());

        byText(customers.getRootView(), "服务协议").performClick();
        Intent agreement = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement opens in the page screen with the configured agreement url.
        assertEquals(AppConfig.SERVICE_AGREEMENT_URL, agreement.getStringExtra("url"));

        byText(customers.getRootView(), "应用简介").performClick();
        CommonWebViewActivity intro = next(CommonWebViewActivity.class);
        assertEquals("馅饼简介", ((TextView) intro.findViewById(R.id.header_title)).getText().toString());
        TextView text = (TextView) intro.findViewById(R.id.content_text);
        // The introduction is shown as text, with its HTML tags removed.
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.webView1).getVisibility());
        assertTrue(text.getText().toString().startsWith("注册即送 10 积分"));
        assertFalse(text.getText().toString().contains("<p>"));
    }

    @Test
    public void voiceAndShakeTogglesAreKept() {
        View settings = settings();
        CheckBox voice = (CheckBox) settings.findViewById(R.id.voice_toggle);
        CheckBox shake = (CheckBox) settings.findViewById(R.id.shake_toggle);
        // Voice starts on and shake off.
        assertTrue(voice.isChecked());
        assertFalse(shake.isChecked());

        voice.performClick();
        shake.performClick();
        // Each default given to getInt is the opposite of the expected value, so a missing key
        // fails the check.
        assertEquals(0, DrabenoApplication.systemSp.getInt("voice", 1));
        assertEquals(1, DrabenoApplication.systemSp.getInt("shake", 0));

        // Clearing the static instance makes a fresh fragment read the stored values when the tab
        // opens again.
        SettingFramgent.instance = null;
        settings = settings();
        assertFalse(((CheckBox) settings.findViewById(R.id.voice_toggle)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.shake_toggle)).isChecked());
    }
}
