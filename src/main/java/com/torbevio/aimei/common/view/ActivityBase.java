/*
 * Back-key handling as a chain of overridable steps that ends in finish. An override that skips
 * super drops every later step, and back buttons that call onBack enter the chain late.
 */
package com.torbevio.aimei.common.view;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. The Back key runs handleBackPressed, then goBack, onGoBack, onBack
 * and close in turn; a screen overrides the step it needs, and the last one finishes it.
 */
public class ActivityBase extends FragmentActivity {

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        goBack();
    }

    public void goBack() {
        onGoBack();
    }

    public void onGoBack() {
        onBack();
    }

    public void onBack() {
        close();
    }

    public void close() {
        finish();
    }
}
