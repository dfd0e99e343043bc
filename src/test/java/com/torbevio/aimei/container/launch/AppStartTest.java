/*
 * Walks the start path end to end: a fresh BackendStandIn server, the launcher's sign-in button,
 * the main screen that sign-in starts, and its four tab titles. NATIVE graphics mode gives real
 * pixels, so drawing the decor view into a bitmap yields a usable PNG. The texts helper collects
 * every visible, non-empty TextView for the printout.
 */
package com.torbevio.aimei.container.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.container.main.ActivityMain;
import com.torbevio.aimei.server.BackendStandIn;
import com.viewpagerindicator.TabLayoutPageIndicator;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the README runs it: launcher, QQ sign-in at the backend stand-in, main screen with its tabs.
 * Prints the texts the main screen shows and saves a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherSignsInAndShowsTheMainScreen() throws Exception {
        BackendStandIn server = StandIn.start();

        ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        launch.findViewById(R.id.launch_qq_login).performClick();
        // Sign-in completes in background work, so the looper is pumped until the launcher has
        // started a screen; peek leaves the intent for the next line to take.
        assertTrue("sign-in opens the main screen",
                StandIn.idleUntil(() -> shadowOf(launch).peekNextStartedActivity() != null));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        // One second of looper time lets the main screen's first loads finish before its texts are
        // read.
        StandIn.idle(1000);
        List<String> tabs = new ArrayList<String>();
        ViewGroup page = (ViewGroup) main.findViewById(R.id.container_main_activity_main);
        // Child 1 of the main container is taken to be the tab indicator, so the cast fails if the
        // layout order changes.
        texts((TabLayoutPageIndicator) page.getChildAt(1), tabs);
        assertEquals("[推荐, 搜索, 消息, 我]", tabs.toString());

        View screen = main.getWindow().getDecorView();
        List<String> shown = new ArrayList<String>();
        texts(screen, shown);
        System.out.println("Main screen shows: " + shown);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must exist or the
        // stream cannot open.
        FileOutputStream out = new FileOutputStream("target/start.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        server.stop();
    }

    private static void texts(View view, List<String> into) {
        // A view that is invisible or gone hides its whole subtree, so nothing below it is
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
