package com.torbevio.aimei.module.setting;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.torbevio.aimei.net.constant.Constants;
import com.torbevio.aimei.net.storage.Prefs;

/**
 * Toggles the vibration reminder, updates its image, and stores the new value.
 */
class ShockToggleListener implements View.OnClickListener {
    final ActivitySetting owner;
    final Drawable onImage;
    final Drawable offImage;

    ShockToggleListener(ActivitySetting owner, Drawable on, Drawable off) {
        this.owner = owner;
        onImage = on;
        offImage = off;
    }

    @Override
    public void onClick(View v) {
        // onImage holds the close image, so turning the reminder off shows the closed state.
        if(owner.userSettings.vibrateEnabled) {
            owner.shockImg.setBackgroundDrawable(onImage);
            owner.userSettings.vibrateEnabled = false;
        } else {
            owner.shockImg.setBackgroundDrawable(offImage);
            owner.userSettings.vibrateEnabled = true;
        }
        // Saved after the in-memory flip, so the stored value always matches the field.
        Prefs.putBoolean(Constants.SHOCK_REMIND_KEY, owner.userSettings.vibrateEnabled);
    }
}
