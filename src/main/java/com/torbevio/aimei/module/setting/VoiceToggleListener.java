package com.torbevio.aimei.module.setting;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.torbevio.aimei.net.constant.Constants;
import com.torbevio.aimei.net.storage.Prefs;

/**
 * Toggles the sound reminder, updates its image, and stores the new value.
 */
class VoiceToggleListener implements View.OnClickListener {
    final ActivitySetting owner;
    final Drawable onImage;
    final Drawable offImage;

    VoiceToggleListener(ActivitySetting owner, Drawable on, Drawable off) {
        this.owner = owner;
        onImage = on;
        offImage = off;
    }

    @Override
    public void onClick(View v) {
        // onImage holds the close image, so turning the reminder off shows the closed state.
        if(owner.userSettings.soundEnabled) {
            owner.voiceImg.setBackgroundDrawable(onImage);
            owner.userSettings.soundEnabled = false;
        } else {
            owner.voiceImg.setBackgroundDrawable(offImage);
            owner.userSettings.soundEnabled = true;
        }
        // Saved after the in-memory flip, so the stored value always matches the field.
        Prefs.putBoolean(Constants.VOICE_REMIND_KEY, owner.userSettings.soundEnabled);
    }
}
