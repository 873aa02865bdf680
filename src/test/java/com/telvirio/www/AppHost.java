/*
 * Runs the app as a launcher would and records the screen it ends on. start resolves the launcher
 * activity, sets it up, then sets up the activity that one started; it prints the visible texts of
 * that screen's view tree and draws it into a 480 by 800 PNG under target.
 */
package com.telvirio.www;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app's host here. Starts the launcher as Android does, runs the
 * splash, then prints the screen reached with its visible texts and saves a PNG of it.
 * Not part of the test run (see the pom's surefire excludes).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        // get(0) takes the first match; with no launcher activity in the manifest this throws.
        ResolveInfo launcher = app().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app(), launcher.activityInfo.name);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Robolectric.buildActivity(type, launch).setup();
        // Only the first activity the launcher started is followed; if it started none, reached is
        // null and the next line throws.
        Intent reached = shadowOf(app()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(reached.getComponent().getClassName()).asSubclass(Activity.class), reached)
                .setup().get();
        // A condition that already holds skips the loop, so waitFor just idles the main looper
        // once; advance then runs tasks due within 500 ms.
        waitFor(() -> true);
        advance(500);

        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // Exact specs force 480 by 800, so measure and layout match the bitmap drawn next.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // Quality 100 is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped with its whole subtree, so only texts a user could
        // see are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
