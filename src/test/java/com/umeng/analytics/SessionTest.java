/*
 * Checks that the main activity opens one analytics session while resumed and closes it on each
 * pause, through a resume-pause-resume cycle and a full teardown. Counts are compared with the
 * value read at the start, because the agent's count is static and outlives each test.
 */
package com.umeng.analytics;

import com.telvirio.www.AppTestCase;
import com.telvirio.www.ZhuyeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The main screen opens one analytics session while resumed and closes it on pause. */
public class SessionTest extends AppTestCase {

    @Test
    public void mainScreenPairsResumeAndPause() {
        int before = MobclickAgent.openSessions();
        ActivityController<ZhuyeActivity> main = Robolectric.buildActivity(ZhuyeActivity.class).setup();
        assertEquals(before + 1, MobclickAgent.openSessions());
        main.pause();
        assertEquals(before, MobclickAgent.openSessions());
        main.resume();
        assertEquals(before + 1, MobclickAgent.openSessions());
        main.pause().stop().destroy();
        assertEquals(before, MobclickAgent.openSessions());
    }
}
