/*
 * Back button handler that finishes the activity hosting the title bar fragment.
 */
package com.torbevio.aimei.module.personhome;

import android.view.View;

class TitleBackListener implements View.OnClickListener {

    final TitleBarFragment fragment;

    TitleBackListener(TitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
