/*
 * Delete-toggle handler that PageEnterListener installs when the inbox page is entered. It toggles
 * that page's delete mode with MessageFragment's shared controller, casting page to FragmentInbox
 * without a check.
 */
package com.torbevio.aimei.container.main;

import android.view.View;

import com.torbevio.aimei.module.mutual.FragmentInbox;
import com.torbevio.common.LazyFragment;

class InboxClickListener implements android.view.View.OnClickListener {
    final PageEnterListener parent;
    final LazyFragment page;

    InboxClickListener(PageEnterListener pageenterlistener, LazyFragment lazyfragment) {
        parent = pageenterlistener;
        page = lazyfragment;
    }

    @Override
    public void onClick(View view) {
        ((FragmentInbox) page).toggleDeleteMode(parent.fragment.deleteController);
    }
}
