package com.telvirio.www;

import android.app.AlertDialog;
import android.widget.TextView;

import com.telvirio.www.user.UserFramgent;

import net.slidingmenu.tools.os.WallPoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Offer wall points. */
public class OfferWallTest extends AppTestCase {

    @Test
    public void wallPointsMoveToTheServerOnlyForALoggedInUser() {
        // The launch registers the app's points listener with the wall.
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        // Logged out, the server refuses the points (no token) and the wall keeps them.
        WallPoints.award(app(), 10);
        advance(0);
        registerUser();
        assertEquals(10, WallPoints.balance(app()));

        ZhuyeActivity main = Robolectric.buildActivity(ZhuyeActivity.class).setup().get();
        tab(main, R.id.main_tab_user);
        UserFramgent.instance.getView().findViewById(R.id.sliding_menu).performClick();
        AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, wall.getListView().getCount());
        shadowOf(wall).clickOnItem(1);
        // The whole balance (10 + 20) goes to the server with its key, then is spent in the wall.
        waitFor(() -> WallPoints.balance(app()) == 0);

        tab(main, R.id.main_tab_homeTab);
        tab(main, R.id.main_tab_user);
        TextView score = (TextView) UserFramgent.instance.getView().findViewById(R.id.score);
        waitFor(() -> "40".equals(score.getText().toString()));
    }

    private static void tab(ZhuyeActivity main, int id) {
        main.findViewById(id).performClick();
        advance(0);
    }
}
