/*
 * Start activity: a stored user with a positive userId skips this screen and goes to ActivityMain
 * through openMain; otherwise the QQ login and pact views are shown. QqLoginClickListener sets
 * loginHelper, which must receive this activity's results. LoginTask or LaunchLoginCallback
 * re-enables the login button when sign-in does not finish.
 */
package com.torbevio.aimei.container.launch;

import android.content.Intent;
import android.os.Bundle;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.thirdparty.QqLoginHelper;
import com.torbevio.aimei.common.view.ActivityBase;
import com.torbevio.aimei.container.main.ActivityMain;
import com.torbevio.aimei.net.user.MessageManager;

/**
 * Start screen. With a signed-in user stored it goes straight to ActivityMain, handing on the
 * extras launch_type, type and user_id; otherwise (also after a logout, launch_type 2) it offers
 * the QQ sign-in.
 */
public class ActivityLaunch extends ActivityBase {

    static final String TAG = ActivityLaunch.class.getSimpleName();

    /**
     * Null until the login button is first tapped; each tap replaces it.
     */
    QqLoginHelper loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MessageManager.getIndexMine().userId > 0) {
            openMain();
            // Returning here skips setContentView, so the login views are never created for a
            // signed-in user.
            return;
        }
        setContentView(R.layout.activity_launch);
        findViewById(R.id.launch_qq_login).setOnClickListener(new QqLoginClickListener(this));
        findViewById(R.id.launch_pact).setOnClickListener(new PactClickListener(this));
    }

    final void openMain() {
        Intent intent = new Intent(this, ActivityMain.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // A running main screen is brought back and gets the extras through onNewIntent.
        if (ActivityMain.isAlive()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        // Finishing removes the launch screen, so back from the main screen does not return to it.
        finish();
    }

    final void setLoginEnabled(boolean enabled) {
        findViewById(R.id.launch_qq_login).setEnabled(enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginHelper != null) {
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
