/*
 * Shows the action dialog for the recommend fragment, using its attentionValue and currentItem as
 * they stand at click time.
 */
package com.torbevio.aimei.container.main;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;

class ClickActionListener implements View.OnClickListener {
    final FragmentRecommend fragment;
    
    ClickActionListener(FragmentRecommend fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.showActionDialog(
                fragment.activity, fragment.attentionValue, fragment.currentItem);
    }
}
