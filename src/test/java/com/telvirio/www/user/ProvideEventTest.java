/*
 * Drives the event-info form through Robolectric as a user would. The first test submits while
 * logged out and lands on login. It then registers, opens the form from the user tab, follows the
 * rules link, triggers both text-check toasts, attaches pictures by album, camera and album, and
 * submits. The second test attaches two pictures and removes the first. The helpers model the
 * picture flow: pick taps the add button, runs the popup the form started for result, hands its
 * result back, and returns the album or camera request the form starts next; reply delivers a
 * result and flushes the main looper; image writes a small PNG.
 */
package com.telvirio.www.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.drabeno.config.AppConfig;
import com.drabeno.widget.SelectPicPopupWindow;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.setting.CommonWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Provide event info. */
public class ProvideEventTest extends AppTestCase {

    @Test
    public void provideEventWithTextAndThreePictures() throws IOException {
        // Logged out, submitting opens the login screen instead.
        ProvideEventActivity guest = Robolectric.buildActivity(ProvideEventActivity.class).setup().get();
        guest.contentInput.setText("周末商场抽奖活动");
        guest.findViewById(R.id.submit_btn).performClick();
        next(LoginActivity.class);

        registerUser();
        ZhuyeActivity main = Robolectric.buildActivity(ZhuyeActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        // Runs what the tab click posted, so the user fragment exists and UserFramgent.instance is
        // set before its view is read.
        advance(0);
        UserFramgent.instance.rootView.findViewById(R.id.provide_event).performClick();
        ProvideEventActivity form = next(ProvideEventActivity.class);
        assertEquals("提供活动信息赚积分", ((TextView) form.findViewById(R.id.title)).getText().toString());

        form.findViewById(R.id.action).performClick();
        Intent rules = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("规则", rules.getStringExtra("title"));
        assertEquals(AppConfig.RULE_URL, rules.getStringExtra("url"));

        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写活动信息相关文字哦~", ShadowToast.getTextOfLatestToast());
        // Four characters, two of them spaces: the text is not empty, yet short enough that the
        // second, too-short toast shows instead of the first.
        form.contentInput.setText(" ab ");
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("啊噢~字数太少了", ShadowToast.getTextOfLatestToast());

        // Robolectric has no media provider; the camera intent's file Uri asks it for a scan.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        // Album, camera, album: each fills the next picture slot; the third hides the add button.
        Intent picked = pick(form, R.id.albumButton);
        // The album choice opens a chooser; the GET_CONTENT request sits inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, picked.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
        reply(form, picked, new Intent().setData(Uri.fromFile(image(new File(app().getCacheDir(), "album.png")))));
        Intent camera = pick(form, R.id.cameraButton);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs here, so the test writes the photo itself at the file the form named in
        // EXTRA_OUTPUT, then replies with no data, as a camera does when given an output file.
        image(new File(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class).getPath()));
        reply(form, camera, null);
        reply(form, pick(form, R.id.albumButton), new Intent().setData(gallery(new File(app().getCacheDir(), "album.png"))));
        // Four children: three pictures plus the add button, which stays in the container but is
        // hidden once all three slots are full.
        assertEquals(4, form.picContainer.getChildCount());
        assertEquals(View.GONE, form.findViewById(R.id.add_pic).getVisibility());
        assertTrue(form.params.has("company_placeshowone") && form.params.has("company_placeshowtwo")
                && form.params.has("company_placeshowthree"));

        form.contentInput.setText("新开的商场周末有抽奖活动");
        form.findViewById(R.id.submit_btn).performClick();
        // Submission completes asynchronously; waitFor polls until the form finishes itself, and
        // only then is the success toast checked.
        waitFor(form::isFinishing);
        assertEquals(app().getString(R.string.str_submit_order_success) + ",我们会及时处理!",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingAPictureDropsThatPicture() throws IOException {
        registerUser();
        ProvideEventActivity form = Robolectric.buildActivity(ProvideEventActivity.class).setup().get();
        for (String name : new String[] {"a.png", "b.png"}) {
            File file = image(new File(app().getCacheDir(), name));
            reply(form, pick(form, R.id.albumButton), new Intent().setData(Uri.fromFile(file)));
        }
        // removing A keeps B, the picture still shown, in the request
        form.picContainer.getChildAt(0).findViewById(R.id.remove_pic).performClick();
        // Two children: picture B and the add button.
        assertEquals(2, form.picContainer.getChildCount());
        // Slots keep their keys: B stays under company_placeshowtwo instead of moving into the
        // freed first key.
        assertFalse(form.params.has("company_placeshowone"));
        assertTrue(form.params.has("company_placeshowtwo"));
    }

    /** Taps the add button, then a choice of the picture popup; returns the request it leads to. */
    private static Intent pick(ProvideEventActivity form, int choice) {
        form.findViewById(R.id.add_pic).performClick();
        ShadowActivity.IntentForResult popupRequest = shadowOf(form).getNextStartedActivityForResult();
        // 10002 is the request code the form starts the popup with.
        assertEquals(10002, popupRequest.requestCode);
        SelectPicPopupWindow popup = Robolectric.buildActivity(SelectPicPopupWindow.class, popupRequest.intent)
                .setup().get();
        popup.findViewById(choice).performClick();
        // Robolectric does not pass results between activities, so the popup's result code and
        // intent are delivered to the form by hand.
        assertTrue(popup.isFinishing());
        reply(form, popupRequest.intent, shadowOf(popup).getResultIntent(), shadowOf(popup).getResultCode());
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    private static void reply(ProvideEventActivity form, Intent request, Intent data) {
        reply(form, request, data, Activity.RESULT_OK);
    }

    private static void reply(ProvideEventActivity form, Intent request, Intent data, int code) {
        // receiveResult looks up the request code the form used for this exact intent, so the
        // request must be one the form started for result.
        shadowOf(form).receiveResult(request, code, data);
        advance(0);
    }

    private static File image(File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
