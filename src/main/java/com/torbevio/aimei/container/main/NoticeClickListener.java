/*
 * Click listener that calls toggleDeleteMode on the system notice page, passing the
 * deleteController of PageEnterListener's fragment.
 */
package com.torbevio.aimei.container.main;

import android.view.View;

import com.torbevio.aimei.module.mutual.FragmentSystemNotice;
import com.torbevio.common.LazyFragment;

/**
 * page must be a FragmentSystemNotice, since onClick casts it. PageEnterListener builds this
 * listener only for one.
 */
class NoticeClickListener implements android.view.View.OnClickListener {
    /**
     * The parent's fragment supplies the deleteController that is handed to the page on each
     * click.
     */
    final PageEnterListener parent;
    final LazyFragment page;

    NoticeClickListener(PageEnterListener pageenterlistener, LazyFragment lazyfragment) {
        parent = pageenterlistener;
        page = lazyfragment;
    }

    @Override
    public void onClick(View view) {
        ((FragmentSystemNotice) page).toggleDeleteMode(parent.fragment.deleteController);
    }
}
