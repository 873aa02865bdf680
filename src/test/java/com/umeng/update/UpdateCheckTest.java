package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.setting.SettingFramgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Settings update row, answered by the update stand-in. */
public class UpdateCheckTest extends AppTestCase {

    @After
    public void noUpdate() {
        // The response is static, so it is cleared after each test; with none set the row gives
        // the no-newer-version answer.
        UmengUpdateAgent.setUpdateResponse(null);
    }

    @Test
    public void updateRowAnswersEachStatus() {
        ZhuyeActivity main = Robolectric.buildActivity(ZhuyeActivity.class).setup().get();
        main.findViewById(R.id.main_tab_settingTab).performClick();
        advance(0);
        View row = SettingFramgent.instance.getView().findViewById(R.id.update_layout);

        // 1: no newer version
        ShadowToast.reset();
        // Toasts were reset first so waitForToast reports the one this click shows, not an earlier
        // one.
        row.performClick();
        assertEquals("您已经是最新的版本了", waitForToast());

        // 0: a newer version opens the update dialog
        UpdateResponse update = new UpdateResponse();
        update.version = "2.0";
        update.url = "http://127.0.0.1/files/app.apk";
        UmengUpdateAgent.setUpdateResponse(update);
        row.performClick();
        // The dialog appears asynchronously, so the test polls before reading it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());

        // 3: no network
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowToast.reset();
        row.performClick();
        assertEquals("访问超时", waitForToast());
    }
}
