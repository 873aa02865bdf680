/*
 * Robolectric tests cover the jobs an event starts. They check the comment list and its paging,
 * posting a comment with photos, the download screen's progress, install and open states, and the
 * share popup. The helpers row and detail reach an event through the home list of one tabs screen.
 * That screen is built lazily and kept in main, so later helpers in the same test reuse it.
 * publish seeds the server with comments through the API directly, and SizedDownloadManager gives
 * the download cursor int size columns.
 */
package com.telvirio.www.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.app.DownloadManager;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabeno.callback.MessageCallback;
import com.drabeno.config.AppConfig;
import com.drabeno.service.db.EntityQuery;
import com.drabeno.service.http.ActivityApi;
import com.drabeno.widget.SelectPicPopupWindow;
import com.drabeno.widget.SharePopupWindow;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.entity.DownloadModel;
import com.telvirio.www.entity.Event;
import com.telvirio.www.user.LoginActivity;
import com.telvirio.www.user.UserFramgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments, post a comment, download, share: the jobs that start on an event. */
public class DetailJobsTest extends AppTestCase {
    /**
     * Set on the first call to row, which detail also makes. The share test clicks a tab on main
     * only after detail has created it.
     */
    private ZhuyeActivity main;

    /** The home list's row of the event, as the list draws it. */
    private View row(long id) {
        // Only the first call in a test launches the tabs screen. Later calls reuse it, so
        // HomeFramgent.instance stays the same fragment.
        if (main == null) {
            main = Robolectric.buildActivity(ZhuyeActivity.class).setup().get();
        }
        HomeFramgent home = HomeFramgent.instance;
        // The scan below needs the first page of events to have loaded.
        waitFor(() -> home.adapter.getCount() > 0);
        int i = 0;
        // This scan has no bound, so the id must be among the loaded items.
        while (((Event) home.adapter.getPageItem(i)).id != id) {
            i++;
        }
        // A null convertView makes the adapter build a fresh row that is not attached to the list,
        // but its click listeners still run.
        return home.adapter.getView(i, null, home.listView);
    }

    /** Taps the event's row and returns the detail screen the app opens. */
    private EventDetailActivity detail(long id) {
        row(id).findViewById(R.id.item_layout).performClick();
        // The detail screen is started asynchronously after the tap, so the test waits until an
        // activity is queued before taking it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(EventDetailActivity.class);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void commentListShowsCommentsAndEmptyPanelOpensPost() {
        // Event 1 has comments, and event 5 (below) has none.
        click(detail(1), R.id.comment_layout);
        CommentListActivity list = next(CommentListActivity.class);
        waitFor(() -> list.adapter.getCount() > 0);
        View first = list.adapter.getView(0, null, list.listView);
        assertEquals("每天都来签到", text(first, R.id.contentView));
        assertEquals("demo", text(first, R.id.nameView));
        // The comment image URL is kept as the view's tag. Only the suffix is checked, since the
        // host and port come from the test server.
        assertTrue(((String) first.findViewById(R.id.imageView_reply).getTag()).endsWith("/files/comment1.png"));
        assertEquals(View.GONE, list.findViewById(R.id.nodata_layout).getVisibility());

        click(detail(5), R.id.comment_layout);
        CommentListActivity empty = next(CommentListActivity.class);
        // With no comments, the no-data panel replaces the list.
        waitFor(() -> empty.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.listView.getVisibility());
        // The retry button on the empty panel opens the post screen rather than reloading.
        click(empty, R.id.event_retry);
        next(PostActivity.class);
    }

    @Test
    public void commentListLoadsFullPagesOnlyAndPullRefreshesPageOne() {
        registerUser();
        // Sixteen comments are one more than a page of 15, so the second page holds exactly one.
        for (int i = 1; i <= 16; i++) {
            publish(4, "第" + i + "条");
        }
        Event event = new Event();
        event.id = 4;
        // The screen is created offline so that it starts with the no-network panel showing.
        online(false);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("event", event)).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.nonetwork).getVisibility());
        online(true);
        click(list, R.id.reload_btn);
        waitFor(() -> list.adapter.getCount() == 15);
        assertEquals(View.GONE, list.findViewById(R.id.nonetwork).getVisibility());
        // The footer is the list's last position, and getView builds it like any row.
        View footer = list.listView.getAdapter().getView(list.listView.getCount() - 1, null, list.listView);
        // a load-more without network gives its page back
        online(false);
        footer.performClick();
        assertEquals(1, list.pageIndex);
        online(true);
        footer.performClick();
        // The second page adds the one remaining comment: 15 + 1 = 16.
        waitFor(() -> list.adapter.getCount() == 16);
        // The oldest comment comes last, so the list runs newest first.
        assertEquals("第1条", text(list.adapter.getView(15, null, list.listView), R.id.contentView));
        // The last page held 1 of 15 items, so another tap loads nothing further and pageIndex
        // stays at 2.
        footer.performClick();
        assertEquals(2, list.pageIndex);

        // This comment is published after the list has loaded, so only a refresh can show it.
        publish(4, "第17条");
        long t = SystemClock.uptimeMillis();
        // A drag from y=10 to y=900 with the same downTime pulls the list down far enough to
        // refresh.
        list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 900, 0));
        list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 900, 0));
        waitFor(() -> "第17条".equals(text(list.adapter.getView(0, null, list.listView), R.id.contentView)));
        // The refresh replaces the list with page one: 15 items with the new comment on top, and
        // pageIndex back to 1.
        assertEquals(15, list.adapter.getCount());
        assertEquals(1, list.pageIndex);
    }

    /** Robolectric's download manager, whose cursor also gives the size columns as int, as Android's does. */
    @Implements(DownloadManager.class)
    public static class SizedDownloadManager extends ShadowDownloadManager {
        /**
         * Overrides query so the screen's getInt reads of the size columns return the values the
         * test sets.
         */
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                public int getInt(int column) {
                    // Every column except the status column is read through getLong and narrowed.
                    // For example, a total of 400 bytes returns 400. A value above
                    // Integer.MAX_VALUE would wrap.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    @Test
    @Config(shadows = SizedDownloadManager.class)
    public void downloadShowsProgressKeepsStateInstallsAndOpens() throws Exception {
        // The list row's action button opens the download screen directly, without the detail
        // screen.
        row(1).findViewById(R.id.eventAction).performClick();
        // getNextStartedActivity removes the intent, so the next call sees the one started from
        // the detail screen.
        assertEquals(DownloadActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        click(detail(1), R.id.action_button);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class, intent).setup();
        DownloadActivity download = screen.get();
        assertEquals("签到助手 | 软件大小 : 2.5MB", text(download.getWindow().getDecorView(), R.id.text_view));
        TextView button = (TextView) download.findViewById(R.id.action_button);
        assertEquals("下载", button.getText().toString());
        ShadowDownloadManager.ShadowRequest request;
        // The manager answers the screen's polls once the test has set the sizes (a real one reports -1 until it knows).
        synchronized (ShadowDownloadManager.class) {
            button.performClick();
            // The download id is saved in default preferences under the package name. Zero means
            // none was saved.
            long id = PreferenceManager.getDefaultSharedPreferences(app()).getLong("com.sample.checkin", 0);
            request = shadowOf(shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id));
            request.setTotalSize(400);
            request.setBytesSoFar(100);
            request.setStatus(DownloadManager.STATUS_RUNNING);
        }
        // 100 bytes of 400 is 25%, shown as text and as the bar's progress.
        waitFor(() -> "25%".equals(((TextView) download.findViewById(R.id.precent_view)).getText().toString()));
        assertEquals(25, ((ProgressBar) download.findViewById(R.id.progress_view)).getProgress());
        // The action button is hidden while the download runs.
        assertEquals(View.GONE, button.getVisibility());

        File apk = new File(request.getDestination().getPath());
        // The served file is copied to the requested destination so that a real file exists for
        // the install step. The sizes are then set to its length.
        Files.copy(new URL(request.getUri().toString()).openStream(), apk.toPath());
        request.setTotalSize(apk.length());
        request.setBytesSoFar(apk.length());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("安装", button.getText().toString());
        DownloadModel row = new EntityQuery<DownloadModel>(DownloadModel.class).query("packname='com.sample.checkin'", 0, "").get(0);
        // After success, the download table row records the state "2" and the file's length.
        assertEquals("2", row.zhuangtai);
        assertEquals(apk.length(), row.daxiao);
        button.performClick();
        Intent install = shadowOf(app()).getNextStartedActivity();
        // The install intent points at the file URI with the package-archive MIME type.
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Opened again, the screen takes its state from the download table; the file has gone meanwhile.
        DownloadActivity again = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        assertEquals("安装", text(again.getWindow().getDecorView(), R.id.action_button));
        // Deleting the file before the tap makes the screen report the missing file and fall back
        // to the download label.
        apk.delete();
        click(again, R.id.action_button);
        assertEquals("未找到安装文件，需重新下载.", waitForToast());
        assertEquals("下载", text(again.getWindow().getDecorView(), R.id.action_button));

        // Registers a launcher activity for the package so that the app finds it installed.
        ComponentName launcher = new ComponentName("com.sample.checkin", "com.sample.checkin.Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // A pause and resume make the screen check the package again, and the label becomes the
        // open label.
        screen.pause().resume();
        assertEquals("打开", button.getText().toString());
        button.performClick();
        assertEquals(launcher, shadowOf(app()).getNextStartedActivity().getComponent());
        screen.pause();
        // The home list row for the event also switches to the open label and launches the same
        // activity.
        View listed = row(1);
        assertEquals("打开", text(listed, R.id.eventAction));
        listed.findViewById(R.id.eventAction).performClick();
        assertEquals(launcher, shadowOf(app()).getNextStartedActivity().getComponent());
    }

    @Test
    public void shareFromDetailRowAndUserTabRefusesSinaWithoutItsClient() {
        registerUser();
        EventDetailActivity detail = detail(3);
        click(detail, R.id.share_button);
        // Position 2 has no client installed yet, so no chooser starts and a toast explains why.
        assertNull(share(next(SharePopupWindow.class), 2, "SinaWeibo"));
        assertEquals("没有安装新浪客户端,请安装了才分享哦~", waitForToast());
        click(detail, R.id.share_button);
        // Position 3 sends the title as subject. The text is the title plus the share URL ending
        // in the event id 3, and the poster URI is the stream.
        Intent send = share(next(SharePopupWindow.class), 3, "QQ");
        assertEquals(detail.event.title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(detail.event.title + " " + AppConfig.EVENT_SHARE_URL + 3, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(detail.event.litpic), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The row's eventFav button opens the same share popup for that event.
        row(3).findViewById(R.id.eventFav).performClick();
        send = share(next(SharePopupWindow.class), 0, "WechatMoments");
        assertEquals(detail.event.title + " " + AppConfig.EVENT_SHARE_URL + 3, send.getStringExtra(Intent.EXTRA_TEXT));

        // Once this package is installed, position 2 starts a chooser.
        PackageInfo sina = new PackageInfo();
        sina.packageName = "com.sina.weibo";
        shadowOf(app().getPackageManager()).installPackage(sina);
        // main was built by the detail call above, so its user tab is available here.
        click(main, R.id.main_tab_user);
        advance(0);
        UserFramgent.instance.getView().findViewById(R.id.share).performClick();
        send = share(next(SharePopupWindow.class), 2, "SinaWeibo");
        assertEquals(app().getString(R.string.share_app_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app().getString(R.string.share_app_content) + " " + AppConfig.appDownloadUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Picks a platform in the share popup; returns what ShareTools sends through the chooser, or null. */
    private static Intent share(SharePopupWindow popup, int position, String platform) {
        GridView grid = (GridView) popup.findViewById(R.id.shareGrid);
        // The popup always offers five platforms. performItemClick with a null view runs the
        // grid's item listener for that position.
        assertEquals(5, grid.getCount());
        grid.performItemClick(null, position, position);
        // The popup finishes on any pick, including a refused one.
        assertTrue(popup.isFinishing());
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        // Null means the pick started nothing.
        if (chooser == null) {
            return null;
        }
        assertEquals("分享到" + platform, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser's title names the platform, and the intent it wraps is what the app sends.
        return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void publish(long pid, String content) {
        RequestParams params = new RequestParams();
        params.put("pid", pid);
        params.put("content", content);
        // A one-element array lets the anonymous callback write a result that the enclosing method
        // can read.
        final String[] done = new String[1];
        ActivityApi.getInstance().publishComment(params, new MessageCallback() {
            public void onSuccess(String msg) {
                done[0] = msg;
            }

            public void onFailure(String code, String msg) {
                done[0] = msg;
            }
        });
        // Both callbacks set done, so the wait ends on a failed publish too.
        waitFor(() -> done[0] != null);
    }

    @Test
    public void postCommentNeedsLoginAndTextAndUploadsPhotos() throws Exception {
        // The post screen is reached from the detail screen's right_text button.
        EventDetailActivity detail = detail(6);
        click(detail, R.id.right_text);
        PostActivity post = next(PostActivity.class);
        EditText input = (EditText) post.findViewById(R.id.text);
        input.setText("活动很好，推荐参加");
        // Posting while logged out opens the login screen, and the post screen keeps the typed
        // text.
        click(post, R.id.btn_sure);
        next(LoginActivity.class);

        registerUser();
        // Text of only spaces counts as empty, and the two-character text below counts as too
        // short.
        input.setText("  ");
        click(post, R.id.btn_sure);
        assertEquals("请写点什么哦~", waitForToast());
        input.setText("好的");
        click(post, R.id.btn_sure);
        assertEquals("啊噢~评论字数太少了", waitForToast());

        // The media provider is registered under the "media" authority so that the gallery URIs
        // from addPhoto resolve.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        addPhoto(post, R.id.albumButton);
        addPhoto(post, R.id.cameraButton);
        addPhoto(post, R.id.albumButton);
        ViewGroup photos = (ViewGroup) post.findViewById(R.id.img_parent);
        // Three photos hide the add button. Deleting the second one shows it again.
        assertEquals(View.GONE, post.findViewById(R.id.btnAddImg).getVisibility());
        photos.getChildAt(1).findViewById(R.id.btn_del).performClick();
        assertEquals(3, photos.getChildCount());
        assertEquals(View.VISIBLE, post.findViewById(R.id.btnAddImg).getVisibility());

        input.setText("活动很好，推荐参加");
        // Sending offline only shows the no-network toast, and the post screen stays open.
        online(false);
        click(post, R.id.btn_sure);
        assertEquals(app().getString(R.string.miss_network), waitForToast());
        online(true);
        click(post, R.id.btn_sure);
        // The screen finishes after the upload succeeds, then shows the success toast.
        waitFor(post::isFinishing);
        assertEquals("提交成功", waitForToast());

        click(detail, R.id.comment_layout);
        CommentListActivity list = next(CommentListActivity.class);
        waitFor(() -> list.adapter.getCount() > 0);
        ViewGroup images = (ViewGroup) list.adapter.getView(0, null, list.listView).findViewById(R.id.repliesLayout);
        // The two photos left after the delete are uploaded and attached to the new comment.
        assertEquals(2, images.getChildCount());
        for (int i = 0; i < 2; i++) {
            String url = (String) images.getChildAt(i).findViewById(R.id.imageView_reply).getTag();
            // Uploaded images are served by the local test server as uploadN.jpg.
            assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/files/upload\\d+\\.jpg"));
        }
    }

    /** Add button, the picture popup's camera or album button, then the picture comes back. */
    private void addPhoto(PostActivity post, int source) throws Exception {
        // The add button opens the picture popup. The popup's result is then handed back to the
        // post screen, which starts the camera or album pick.
        click(post, R.id.btnAddImg);
        Intent popupIntent = shadowOf(app()).getNextStartedActivity();
        SelectPicPopupWindow popup = Robolectric.buildActivity(SelectPicPopupWindow.class, popupIntent).setup().get();
        click(popup, source);
        assertTrue(popup.isFinishing());
        shadowOf(post).receiveResult(popupIntent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());

        Intent pick = shadowOf(app()).getNextStartedActivity();
        File file;
        Intent data = null;
        if (source == R.id.cameraButton) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
            // The camera pick names an output file. The test writes the picture there itself, so
            // the result carries no data.
            file = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        } else {
            // The album pick is a chooser wrapping GET_CONTENT, so its result carries the URI that
            // gallery(file) returns.
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            file = File.createTempFile("album", ".png");
            data = new Intent().setData(gallery(file));
        }
        FileOutputStream out = new FileOutputStream(file);
        // An 800×600 PNG is written before the result is delivered, so the post screen finds a
        // readable picture.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, data);
    }
}
