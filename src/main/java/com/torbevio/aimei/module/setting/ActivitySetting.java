/*
 * Runs the settings screen for the vibration and sound reminders, and links to the blocked-user
 * list. onCreate reads the session's UserInfo and sets each toggle image from its flag. It then
 * hands this activity to four click listeners, which reach back into its package-visible fields
 * userSettings, shockImg and voiceImg. The toggle listeners change those fields directly, so the
 * session flags and the images stay in step without any callback into this class.
 */
package com.torbevio.aimei.module.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.view.ActivityBase;
import com.torbevio.aimei.net.model.UserInfo;

public class ActivitySetting extends ActivityBase {
    /**
     * Holds whatever getSession returns; the toggle listeners write their flags into this object.
     */
    UserInfo userSettings;

    final String[] labels = {"震动提醒", "声音提醒"};
    ImageView shockImg;
    ImageView voiceImg;

    private RelativeLayout blackLayout;
    private View goBackView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "ActivitySetting");

        setContentView(R.layout.module_setting_activity_setting);

        userSettings = LoveApplication.getInstance().getSession();

        shockImg = (ImageView) findViewById(R.id.setting_shock_img);
        voiceImg = (ImageView) findViewById(R.id.setting_voice_img);
        blackLayout = (RelativeLayout) findViewById(R.id.setting_black);

        Drawable openImage = getResources().getDrawable(R.drawable.setting_message_true);
        Drawable closeImage = getResources().getDrawable(R.drawable.setting_message_false);

        // Only an enabled flag sets a drawable here; a disabled flag leaves the layout's own
        // background on the image.
        if(userSettings.vibrateEnabled) {
            shockImg.setBackgroundDrawable(openImage);
        }

        if(userSettings.soundEnabled) {
            voiceImg.setBackgroundDrawable(openImage);
        }

        goBackView = findViewById(R.id.go_back);
        goBackView.setVisibility(View.VISIBLE);
        goBackView.setOnClickListener(new BackClickListener(this));

        // Both toggles share one pair of drawable instances, loaded once above.
        shockImg.setOnClickListener(new ShockToggleListener(this, closeImage, openImage));
        voiceImg.setOnClickListener(new VoiceToggleListener(this, closeImage, openImage));
        blackLayout.setOnClickListener(new BlackUserClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through close, so both back paths end in finish.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void close() {
        finish();
    }
}
