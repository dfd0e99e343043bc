/*
 * Inner-page listener for MessageFragment. On entering a page, it points the shared delete toggle
 * at that page. It installs a click handler bound to the page and sets the label from the page's
 * deleteMode.
 */
package com.torbevio.aimei.container.main;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.module.mutual.FragmentInbox;
import com.torbevio.aimei.module.mutual.FragmentSystemNotice;
import com.torbevio.common.LazyFragment;
import com.torbevio.common.TabPageChangeListener;

class PageEnterListener extends TabPageChangeListener {
    final MessageFragment fragment;

    PageEnterListener(MessageFragment messagefragment) {
        super(messagefragment);
        fragment = messagefragment;
    }

    @Override
    public void onPageEntered(int i) {
        Logger.d("onPageEntered", (new StringBuilder()).append(i).append("").toString());
        // fragments is the base class's page array, indexed by the entered position.
        LazyFragment lazyfragment = fragment.fragments[i];
        if (lazyfragment instanceof FragmentSystemNotice) {
            fragment.deleteView.setOnClickListener(new NoticeClickListener(this, lazyfragment));
            // Uses the same pair of labels as DeleteButtonController: the showCancelLabel text
            // while deleteMode is on, and the showDeleteLabel text otherwise.
            if (((FragmentSystemNotice) lazyfragment).deleteMode)
                fragment.deleteView.setText("\u53D6\u6D88");
            else
                fragment.deleteView.setText("\u5220\u9664");
        }
        if (lazyfragment instanceof FragmentInbox) {
            fragment.deleteView.setOnClickListener(new InboxClickListener(this, lazyfragment));
            if (((FragmentInbox) lazyfragment).deleteMode) {
                fragment.deleteView.setText("\u53D6\u6D88");
                return;
            }
            fragment.deleteView.setText("\u5220\u9664");
        }
    }

    @Override
    public void onPageLeft(int i) {
        LazyFragment lazyfragment = fragment.fragments[i];
    }
}
