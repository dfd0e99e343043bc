/*
 * Tests ScratchView under Robolectric's native graphics so that real pixels can be read. One
 * helper builds the view with overlay and reveal-size attributes on a 200 by 200 card and fires
 * the surface callbacks by hand. Another drives down, move, move, up strokes, and a third draws
 * the view into a bitmap. An alpha of 0 marks a scratched pixel and 255 a covered one.
 */
package com.torbevio.aimei.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.torbevio.aimei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchViewTest {
    /**
     * Counts scratched-off callbacks. JUnit makes a new test instance for each test, so the count
     * starts at 0.
     */
    private int scratchedOff;

    /** The view as the README's example layout places it, on a 200 x 200 px card, with its surface made. */
    private ScratchView showCard(Activity activity) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.overlay, "@drawable/scratch_overlay")
                .addAttribute(R.attr.revealSize, "30px").build();
        ScratchView view = new ScratchView(activity, attrs);
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // The fake holder is not created by layout here, so every registered callback gets
        // surfaceCreated by hand.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return view;
    }

    private static void stroke(ScratchView view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // The midpoint move makes each stroke two segments rather than a single jump from start to
        // end.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** What the view's drawing thread puts on the surface. */
    private static Bitmap frame(ScratchView view) {
        Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown;
    }

    @Test
    public void strokesClearTheOverlayAndTheFirstStrokeEndCallsBackOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScratchView card = showCard(activity);
        card.setScratchedOffCallback(() -> scratchedOff++);

        // A horizontal stroke at y 100 with a 30px reveal clears pixel (100, 100), while (100,
        // 40), 60px away, stays covered.
        stroke(card, 20, 100, 180, 100);
        assertEquals(1, scratchedOff);
        // The second stroke must not call back again.
        stroke(card, 20, 170, 180, 170);
        assertEquals(1, scratchedOff);

        Bitmap shown = frame(card);
        assertEquals(0, Color.alpha(shown.getPixel(100, 100)));
        assertEquals(0, Color.alpha(shown.getPixel(170, 170)));
        assertEquals(255, Color.alpha(shown.getPixel(100, 40)));
        card.surfaceDestroyed(shadowOf(card).getFakeSurfaceHolder());

        // The same card shown again starts fully covered.
        ScratchView again = showCard(activity);
        assertEquals(255, Color.alpha(frame(again).getPixel(100, 100)));
        again.surfaceDestroyed(shadowOf(again).getFakeSurfaceHolder());

        // A card built in code, with no overlay attribute, is covered by the default overlay.
        assertEquals(255, Color.alpha(frame(new ScratchView(activity)).getPixel(100, 100)));
    }
}
