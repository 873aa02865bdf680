/*
 * Checks the page screen that shows either a url in its WebView or an HTML string as plain text,
 * under the title from the intent.
 */
package com.telvirio.www.setting;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabeno.config.AppConfig;
import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page by url in the WebView, or HTML content as text, under the given title. */
public class CommonWebViewTest extends AppTestCase {

    /**
     * Every opened page carries the same title extra plus one extra of the caller's choice, and
     * the header is checked at each open.
     */
    private static CommonWebViewActivity open(String extra, String value) {
        Intent intent = new Intent(app(), CommonWebViewActivity.class).putExtra("title", "活动规则").putExtra(extra, value);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        assertEquals("活动规则", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
        return page;
    }

    @Test
    public void showsUrlInWebViewOrContentAsText() {
        String url = AppConfig.SERVER_URL + "page/rule";
        CommonWebViewActivity page = open("url", url);
        WebView web = (WebView) page.findViewById(R.id.webView1);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.content_text).getVisibility());
        // A loading dialog stays up until the WebView client reports the page finished, invoked
        // here by hand through the shadow.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        page = open("content", "<p>注册送积分</p><b>每日签到</b>");
        TextView text = (TextView) page.findViewById(R.id.content_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webView1).getVisibility());
        // The HTML is rendered without its tags, the paragraph end becoming a blank line; trim
        // drops trailing whitespace.
        assertEquals("注册送积分\n\n每日签到", text.getText().toString().trim());
    }
}
