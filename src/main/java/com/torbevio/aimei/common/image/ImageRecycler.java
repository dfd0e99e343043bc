/*
 * Releases the pixel memory of bitmaps shown by image views; both methods skip a bitmap that is
 * already recycled, so calling them twice is harmless.
 */
package com.torbevio.aimei.common.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Frees the bitmap an ImageView shows once the view is being released.
 */
public class ImageRecycler {

    /**
     * Recycles the view's bitmap when it shows one that is still live. Other drawables are left
     * alone; the caller clears the view itself.
     */
    public static void recycle(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Colour and other drawables hold no bitmap here, so only a BitmapDrawable is followed.
        if (drawable instanceof BitmapDrawable) {
            recycle(((BitmapDrawable) drawable).getBitmap());
        }
    }

    /**
     * Recycles a bitmap that is still live; null is allowed.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
