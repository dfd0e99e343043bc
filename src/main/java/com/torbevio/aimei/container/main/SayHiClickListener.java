/*
 * Click listener that sends a tap to FragmentRecommend.sayHi and keeps no state of its own.
 */
package com.torbevio.aimei.container.main;

import android.view.View;

/**
 * A click calls sayHi on the recommend fragment.
 */
class SayHiClickListener implements View.OnClickListener {
    final FragmentRecommend fragment;

    SayHiClickListener(FragmentRecommend recommendFragment) {
        this.fragment = recommendFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sayHi();
    }
}
