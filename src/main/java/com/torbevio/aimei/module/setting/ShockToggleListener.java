/*
 * Flips the vibration reminder on each click of its image, swaps the image between the two
 * drawables it was given, and saves the new flag.
 */
package com.torbevio.aimei.module.setting;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.torbevio.aimei.net.constant.Constants;
import com.torbevio.aimei.net.storage.Prefs;

class ShockToggleListener implements View.OnClickListener {
    final ActivitySetting owner;
    final Drawable closeImage;
    final Drawable openImage;

    ShockToggleListener(ActivitySetting owner, Drawable closeImage, Drawable openImage) {
        this.owner = owner;
        this.closeImage = closeImage;
        this.openImage = openImage;
    }

    @Override
    public void onClick(View v) {
        // Turning the reminder off shows the close image.
        if(owner.userSettings.vibrateEnabled) {
            owner.shockImg.setBackgroundDrawable(closeImage);
            owner.userSettings.vibrateEnabled = false;
        } else {
            owner.shockImg.setBackgroundDrawable(openImage);
            owner.userSettings.vibrateEnabled = true;
        }
        // Runs after the flip in both branches, so Prefs stores the value just set; a click on an
        // enabled toggle saves false.
        Prefs.putBoolean(Constants.SHOCK_REMIND_KEY, owner.userSettings.vibrateEnabled);
    }
}
