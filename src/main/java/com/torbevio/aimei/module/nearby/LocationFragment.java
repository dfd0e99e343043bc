/*
 * Builds a vertical layout with a hidden status line above a BasePager list, and starts the list
 * loading only when the fragment is first shown. onCreate must run before createView, because the
 * loader reads context. createView must run before onFirstVisible, because it is what creates
 * listView.
 */
package com.torbevio.aimei.module.nearby;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.aimei.common.util.BasePager;
import com.torbevio.common.LazyFragment;

/**
 * Lazily loaded fragment listing the users near the device, in a BasePager fed by
 * LocationUserLoader. The status line above the list tells about the location fix.
 */
public final class LocationFragment extends LazyFragment {

    static final String TAG = LocationFragment.class.getSimpleName();

    /**
     * The host activity; LocationUserClickListener also uses it to open profiles.
     */
    Context context;
    TextView statusText;
    BasePager listView;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must be set before createView, because the LocationUserLoader constructor reads
        // fragment.context.
        context = getHostActivity();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setPadding(10, 10, 10, 10);
        // Stays hidden until something sets its text and shows it.
        statusText.setVisibility(View.GONE);
        layout.addView(statusText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        listView = new BasePager(context, new LocationUserLoader(this));
        listView.setEmptyText("附近暂时没有找到其他人，请稍后重试！");
        // Height 0 with weight 1 lets the list fill whatever height the status line leaves.
        layout.addView(listView.getContentView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1));
        return layout;
    }

    @Override
    protected void onFirstVisible() {
        // listView exists here only because createView has already run.
        listView.startLoading();
    }
}
