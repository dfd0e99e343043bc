/*
 * Message tab with two inner pages, an inbox and a system notice list, built by TabsFragment from
 * the titles, fragments and layouts returned here. createView adds a delete toggle on top. It
 * creates the DeleteButtonController, gives the toggle a first click handler and installs
 * PageEnterListener, which swaps the handler and label whenever an inner page is entered.
 */
package com.torbevio.aimei.container.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.module.mutual.FragmentInbox;
import com.torbevio.aimei.module.mutual.FragmentSystemNotice;
import com.torbevio.common.LazyFragment;
import com.torbevio.common.TabsFragment;

public class MessageFragment extends TabsFragment {
    /**
     * Created in createView, so it is null until the view exists. Click listeners pass it to the
     * inbox.
     */
    public DeleteButtonController deleteController;
    TextView deleteView;

    public MessageFragment() {
        super();
    }

    @Override
    public View createView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = super.createView(layoutinflater, viewgroup, bundle);
        deleteView = (TextView) view.findViewById(R.id.enable_delete);
        deleteController = new DeleteButtonController(this);
        deleteView.setOnClickListener(new DeleteClickListener(this));
        setOnPageChangeListener(new PageEnterListener(this));
        return view;
    }

    @Override
    public String[] getTitles() {
        return (new String[] {
            "\u6536\u4EF6\u7BB1", "\u7CFB\u7EDF\u901A\u77E5"
        });
    }

    @Override
    public int[] getIcons() {
        // Two zero entries, one per page, matching the two titles and two fragments.
        return (new int[2]);
    }

    @Override
    public LazyFragment[] getFragments() {
        return (new LazyFragment[] {
            new FragmentInbox(), new FragmentSystemNotice()
        });
    }

    @Override
    public Bundle[] getFragmentArgs() {
        return null;
    }

    @Override
    public int getIconId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.container_main_fragment_message;
    }

    @Override
    public int getTabLayoutId() {
        return R.layout.module_list_tabview_header;
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
