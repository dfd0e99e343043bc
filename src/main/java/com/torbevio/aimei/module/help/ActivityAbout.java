/*
 * Builds the About screen: wires the back control, then writes the app name followed by the
 * installed versionName into the about_version text.
 */
package com.torbevio.aimei.module.help;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.view.ActivityBase;

/**
 * About screen: the app name and version.
 */
public class ActivityAbout extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.go_back).setOnClickListener(new AboutBackListener(this));
        // Starts empty so that a failed lookup still shows the app name, followed by a trailing
        // space.
        String version = "";
        try {
            // Flags 0 asks only for basic package info about the app's own package.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + version);
    }
}
