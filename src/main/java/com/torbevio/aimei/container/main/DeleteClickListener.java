/*
 * First click handler on MessageFragment's delete toggle. On click it scans the fragment's child
 * fragments and toggles delete mode on each FragmentInbox, passing the shared
 * DeleteButtonController. PageEnterListener replaces this handler once an inner page is entered.
 */
package com.torbevio.aimei.container.main;

import android.support.v4.app.Fragment;
import android.view.View;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.module.mutual.FragmentInbox;

import java.util.Iterator;
import java.util.List;

class DeleteClickListener implements android.view.View.OnClickListener {
    final MessageFragment fragment;

    DeleteClickListener(MessageFragment messagefragment) {
        fragment = messagefragment;
    }

    @Override
    public void onClick(View view) {
        Logger.d("FragmentMessage", "onClick");
        List list = fragment.getChildFragmentManager().getFragments();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Fragment child = (Fragment) iterator.next();
            if (child instanceof FragmentInbox)
                ((FragmentInbox) child).toggleDeleteMode(fragment.deleteController);
        }
    }
}
