package com.torbevio.aimei.container.main;

import android.view.View;

/**
 * A click calls sayHi on the recommend fragment.
 */
class RefreshClickListener implements View.OnClickListener {
    final FragmentRecommend fragment;

    RefreshClickListener(FragmentRecommend recommendFragment) {
        this.fragment = recommendFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sayHi();
    }
}
