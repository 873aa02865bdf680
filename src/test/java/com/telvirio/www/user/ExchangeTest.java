/*
 * Exercises the exchange screens against the server: the goods list, the order form, the server's
 * own score check, paging with the offline panel, the order history and the goods picture viewer.
 * Points are added through the app's SystemApi call by way of ok, which turns a callback into a
 * blocking step and fails with the server's message. The list takes the score when it starts,
 * while each exchange lowers the score on the server. A list opened earlier can therefore allow an
 * order that the server then refuses. The row helpers build each row afresh from the adapter, so a
 * row's state follows the adapter's data at the time of the call.
 */
package com.telvirio.www.user;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabeno.callback.MessageCallback;
import com.drabeno.image.ImageDetailActivity;
import com.drabeno.service.http.ActivityApi;
import com.drabeno.service.http.SystemApi;
import com.drabeno.widget.MyListView;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;
import com.telvirio.www.ZhuyeActivity;
import com.telvirio.www.entity.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exchange goods, my exchanges. */
public class ExchangeTest extends AppTestCase {

    @Test
    public void exchangeGoodsByTypeWithServerRefusal() {
        registerUser();
        // A registered user starts with 10 points, the figure the profile test shows. Earning 290
        // brings the score to 300, which the title must then show.
        earn(290);
        ZhuyeActivity main = Robolectric.buildActivity(ZhuyeActivity.class).setup().get();
        userTab(main, "300").findViewById(R.id.exchange).performClick();
        ExchangeActivity ex = next(ExchangeActivity.class);
        assertEquals("兑换礼品(300积分)", text(ex, R.id.nav_title));
        // The goods arrive asynchronously, so the test waits for all four rows before reading any
        // of them.
        waitFor(() -> ex.adapter.getCount() == 4);
        // Newest first: 蓝牙耳机 150, 移动电源 300 (sold out), 手机数据线 80, 支付宝充值 50 (type 1).
        assertEquals("移动电源", goods(ex, 1).name);
        // Row 1 is sold out and gets the exchange_no background. Row 0 costs 150 of the 300 points
        // and keeps the normal exchange background.
        assertEquals(R.drawable.exchange_no, background(ex, 1));
        assertEquals(R.drawable.exchange, background(ex, 0));
        button(ex, 1).performClick();
        assertEquals("已兑完,下次再来吧~", ShadowToast.getTextOfLatestToast());
        // A refused row starts no screen, so the started-intent list stays empty.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Row 0 is sent by post, so the form's label asks for a mailing address. The type 1 item
        // in row 3 asks for an account instead.
        PostExchangeActivity form = exchange(ex, 0);
        assertEquals("邮寄地址", text(form, R.id.address_label));
        // Submitting an empty form raises a toast that names the empty field, and nothing is
        // posted.
        submit(form);
        assertEquals("请输入邮寄地址", ShadowToast.getTextOfLatestToast());
        fill(form, "北京市海淀区1号");
        submit(form);
        // A successful post shows a dialog, and closing it with gcd_cancel also finishes the form.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gcd_message) != null);
        assertEquals("提交成功，请在我的兑换关注进度.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gcd_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.gcd_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(form.isFinishing());

        // After the first order, 300 − 150 = 150 points remain on the server. This 50-point item
        // leaves 100.
        PostExchangeActivity alipay = exchange(ex, 3);
        assertEquals("支付宝账号", text(alipay, R.id.address_label));
        submit(alipay);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        fill(alipay, "pay@example.com");
        submit(alipay);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gcd_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.gcd_cancel).performClick();
        assertTrue(alipay.isFinishing());

        // The list still holds the score of its start (300); the server has 100 left.
        PostExchangeActivity again = exchange(ex, 0);
        // Row 0 still looks affordable to the old list, but 150 > 100, so the server refuses the
        // order and the form stays open.
        fill(again, "北京市海淀区1号");
        // The reset comes before the submit, because the refusal toast only arrives once the
        // server answers.
        ShadowToast.reset();
        submit(again);
        assertEquals("积分不足", waitForToast());
        assertFalse(again.isFinishing());

        // The User tab fetches the score again, and a new list refuses on the client side.
        userTab(main, "100").findViewById(R.id.exchange).performClick();
        ExchangeActivity ex2 = next(ExchangeActivity.class);
        waitFor(() -> ex2.adapter.getCount() == 4);
        // With 100 points, the 150-point row 0 now gets exchange_no. The client refuses it without
        // opening the form.
        assertEquals(R.drawable.exchange_no, background(ex2, 0));
        button(ex2, 0).performClick();
        assertEquals("您的积分不足哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void exchangeListOfflinePanelRefreshAndLoadMore() {
        registerUser();
        online(false);
        // Not shown: a laid-out list would load the next pages by itself once their end is in view.
        ExchangeActivity ex = Robolectric.buildActivity(ExchangeActivity.class).create().start().resume().get();
        // Built while offline, the list shows the no-network panel and holds no rows.
        assertEquals(View.VISIBLE, ex.findViewById(R.id.no_net_view).getVisibility());
        assertEquals(0, ex.adapter.getCount());

        online(true);
        // The refresh button hides the panel at once and loads the list again.
        ex.findViewById(R.id.refresh_btn).performClick();
        assertEquals(View.GONE, ex.findViewById(R.id.no_net_view).getVisibility());
        waitFor(() -> ex.adapter.getCount() == 4);

        // Pages of 2: pull to refresh replaces the rows with page 1; the end of each full page
        // loads the next one, until an empty page hides the footer.
        ex.pageSize = 2;
        pull(ex.listView);
        // Waiting for isLoading to clear ensures no request is still running before the footer is
        // clicked, so that page loads never overlap.
        waitFor(() -> ex.adapter.getCount() == 2 && !ex.isLoading);
        footer(ex.listView).performClick();
        waitFor(() -> ex.adapter.getCount() == 4 && !ex.isLoading);
        // Newest first, the two pages of 2 hold ids 4 down to 1.
        assertEquals(4, goods(ex, 0).id);
        assertEquals(1, goods(ex, 3).id);
        footer(ex.listView).performClick();
        // The third page comes back empty. pageIndex reaches 3, the list keeps its 4 rows and the
        // footer's first child is hidden.
        waitFor(() -> ex.pageIndex == 3 && !ex.isLoading);
        assertEquals(4, ex.adapter.getCount());
        assertEquals(View.GONE, ((ViewGroup) footer(ex.listView)).getChildAt(0).getVisibility());
    }

    @Test
    public void myExchangesListsTheOrders() {
        registerUser();
        // 10 points from registration plus 40 gives 50, enough for the gid 1 order posted below.
        earn(40);
        ExchangeActivity ex = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        waitFor(() -> ex.adapter.getCount() == 4);
        TextView mine = (TextView) ex.findViewById(R.id.nav_edit);
        assertEquals("我的兑换", mine.getText().toString());
        mine.performClick();
        MyExchangeActivity empty = next(MyExchangeActivity.class);
        // The test waits for the loading dialog to close before it reads the empty list.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, empty.adapter.getCount());

        RequestParams params = new RequestParams();
        params.put("gid", 1L);
        params.put("nickname", "张三");
        params.put("phone", "13800000000");
        params.put("account", "pay@example.com");
        // The order is posted straight through ActivityApi, with the fields the form would send,
        // rather than through the form.
        ok(cb -> ActivityApi.getInstance().subGoodInfo(params, cb));

        // Not shown: GoodsAdapter draws a history row with Color.parseColor(""), which throws, so
        // only the request and the list's data are checked.
        mine.performClick();
        // The history screen is built from the intent that the click started, so it receives
        // whatever extras a real launch carries.
        MyExchangeActivity my = Robolectric.buildActivity(MyExchangeActivity.class,
                shadowOf(app()).getNextStartedActivity()).create().start().resume().get();
        waitFor(() -> my.adapter.getCount() == 1);
        Goods order = (Goods) my.adapter.getItem(0);
        assertEquals("支付宝充值 10 元", order.name);
        assertEquals(1, order.gid);
        // A new order has state 0 and comes back with a non-empty ctime.
        assertEquals(0, order.state);
        assertEquals("pay@example.com", order.account);
        assertEquals("张三", order.nickname);
        assertFalse(order.ctime.isEmpty());
    }

    @Test
    public void goodsPictureOpensInTheViewer() {
        registerUser();
        ExchangeActivity ex = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        waitFor(() -> ex.adapter.getCount() == 4);
        // The logo of row 2 opens the viewer, and the goods' logo becomes the first entry of the
        // static images array.
        ex.adapter.getView(2, null, ex.listView).findViewById(R.id.logo).performClick();
        ImageDetailActivity viewer = next(ImageDetailActivity.class);
        assertEquals(goods(ex, 2).logo, ImageDetailActivity.images[0]);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.imageDetailPager);
        ImageView photo = (ImageView) pager.getChildAt(0).findViewById(R.id.imageView);
        // The picture loads asynchronously, so the test waits for a BitmapDrawable before it
        // checks the width of 200 pixels.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(200, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    /** Adds points on the server through the app's offer-wall call. */
    private static void earn(int points) {
        ok(cb -> SystemApi.getInstance().addWallScore(points, cb));
    }

    /** Makes the app's call and waits for its success. */
    private static void ok(Consumer<MessageCallback> call) {
        // A one-element array lets the anonymous callback record its outcome. It stays null until
        // an answer arrives, and that is what the wait polls.
        final String[] result = new String[1];
        call.accept(new MessageCallback() {
            public void onSuccess(String msg) {
                result[0] = "ok";
            }

            public void onFailure(String code, String msg) {
                // A failure stores its message in place of "ok", so the assertion below shows the
                // server's reason.
                result[0] = msg;
            }
        });
        waitFor(() -> result[0] != null);
        assertEquals("ok", result[0]);
    }

    /** Shows the User tab again, so that it fetches the profile, and waits for the score. */
    private static View userTab(ZhuyeActivity main, String score) {
        // Clicking user, then home, then user makes the User tab show again, which fetches the
        // profile. advance(0) follows each click.
        for (int id : new int[] {R.id.main_tab_user, R.id.main_tab_homeTab, R.id.main_tab_user}) {
            main.findViewById(id).performClick();
            advance(0);
        }
        // The wait reads the score text from the fragment's rootView, reached through its static
        // instance.
        waitFor(() -> score.equals(text(UserFramgent.instance.rootView, R.id.score)));
        return UserFramgent.instance.rootView;
    }

    private static String text(android.app.Activity a, int id) {
        // Looking up through the decor view lets one lookup serve both activities and the
        // fragment's views.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Goods goods(ExchangeActivity ex, int row) {
        return (Goods) ex.adapter.getItem(row);
    }

    private static View button(ExchangeActivity ex, int row) {
        // getView with a null convertView inflates a fresh row, so its status button reflects the
        // adapter's current data rather than a recycled view.
        return ex.adapter.getView(row, null, ex.listView).findViewById(R.id.status);
    }

    private static int background(ExchangeActivity ex, int row) {
        // getCreatedFromResId gives the drawable resource the background was made from, so it can
        // be compared with R.drawable ids.
        return shadowOf(button(ex, row).getBackground()).getCreatedFromResId();
    }

    private static PostExchangeActivity exchange(ExchangeActivity ex, int row) {
        button(ex, row).performClick();
        return next(PostExchangeActivity.class);
    }

    /**
     * Name and phone are the same every time. Only the first field varies, and for type 1 goods it
     * holds an account rather than an address.
     */
    private static void fill(PostExchangeActivity form, String address) {
        ((TextView) form.findViewById(R.id.address_input)).setText(address);
        ((TextView) form.findViewById(R.id.name_input)).setText("张三");
        ((TextView) form.findViewById(R.id.phone_input)).setText("13800000000");
    }

    /** The form's submit button (android:onClick="submit"), the last view of the layout. */
    private static void submit(PostExchangeActivity form) {
        // The content frame's only child is the inflated layout, and its last child is the submit
        // button.
        ViewGroup root = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
    }

    private static View footer(MyListView list) {
        // HeaderViewListAdapter lists headers first, then items, then footers, so position
        // getCount() − 1 is the footer.
        return ((HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list);
    }

    /** Pulls the list down past its header and lets go. */
    private static void pull(MyListView list) {
        // y moves from 10 to 600, a drag of 590 pixels, with event times of 0, 10 and 20 ms.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600, 0));
    }
}
