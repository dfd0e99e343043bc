/*
 * Inflates the title layout, sets its text from visitorMode, and wires go_back to
 * TitleBackListener, which finishes the activity.
 */
package com.torbevio.aimei.module.personhome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbevio.aimei.R;

/**
 * Title bar of the home page: back, and a title that tells a visitor's view from the own page.
 */
public class TitleBarFragment extends Fragment {

    /**
     * Set only in newInstance; true shows "TA的主页" and false shows "我的主页".
     */
    private boolean visitorMode;

    /**
     * Only visitorMode is stored on the new fragment.
     */
    public static Fragment newInstance(PersonHomeFragment parent, int userId, boolean visitorMode) {
        TitleBarFragment fragment = new TitleBarFragment();
        fragment.visitorMode = visitorMode;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_personhome_fragment_title, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText(visitorMode ? "TA的主页" : "我的主页");
        // Back is handled by finishing the activity, which closes the whole home page.
        view.findViewById(R.id.go_back).setOnClickListener(new TitleBackListener(this));
        return view;
    }
}
