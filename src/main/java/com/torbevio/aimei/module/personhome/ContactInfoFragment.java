/*
 * Shows a user's QQ and phone values on the person home page. When the ValueFormatter built from
 * userInfo and viewer reports the profile as editable, both rows also become entry points for
 * editing. createView binds the views and wires the edit actions once, and refreshView depends on
 * that binding to write the formatted values. The MUTUAL_TYPE constants are the values the click
 * listeners send to ActivityAccount.
 */
package com.torbevio.aimei.module.personhome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.ValueFormatter;
import com.torbevio.common.LazyFragment;

public class ContactInfoFragment extends PersonHomeTabFragment {

    private static final String TAG = ContactInfoFragment.class.getSimpleName();
    /**
     * Value of the mutual_type extra that PhoneBoxClickListener puts on the ActivityAccount
     * intent.
     */
    public static int MUTUAL_TYPE_PHONE = 1;

    /**
     * The same extra with this value is sent by QqBoxClickListener.
     */
    public static int MUTUAL_TYPE_QQ = 2;

    private TextView qqValue;

    private TextView phoneValue;

    private View phoneBox;

    private View qqBox;

    private ImageView qqModify;

    private ImageView phoneModify;

    private ValueFormatter valueFormatter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.module_personhome_fragment_contact_info, container, false);
        qqValue = (TextView) view.findViewById(R.id.tv_qq_value);
        phoneValue = (TextView) view.findViewById(R.id.tv_phone_value);
        phoneBox = view.findViewById(R.id.tv_phone_box);
        qqBox = view.findViewById(R.id.tv_qq_box);
        qqModify = (ImageView) view.findViewById(R.id.tv_qq_modify);
        phoneModify = (ImageView) view.findViewById(R.id.tv_phone_modify);
        // Built once, after the inherited userInfo and viewer are set; refreshView reuses this
        // instance rather than building a new one per refresh.
        valueFormatter = new ValueFormatter(userInfo, viewer);
        // When the formatter does not report the profile as editable, showEditActions is skipped,
        // so the boxes get no click listeners at all.
        if (valueFormatter.isEditable()) {
            showEditActions();
        }
        return view;
    }

    @Override
    public void refreshView() {
        Logger.debug(TAG, "refreshView, mIndexPerson.qq = " + userInfo.qq);
        Logger.debug(TAG, "refreshView, mIndexPerson.phone = " + userInfo.phone);
        qqValue.setText(valueFormatter.format(getActivity(), qqValue, userInfo.qq));
        phoneValue.setText(valueFormatter.format(getActivity(), phoneValue, userInfo.phone));
    }

    /**
     * Makes both edit icons visible and attaches one listener per box; each listener holds this
     * fragment so it can start ActivityAccount from it.
     */
    public void showEditActions() {
        qqModify.setVisibility(View.VISIBLE);
        phoneModify.setVisibility(View.VISIBLE);
        phoneBox.setOnClickListener(new PhoneBoxClickListener(this));
        qqBox.setOnClickListener(new QqBoxClickListener(this));
    }

    public static LazyFragment newInstance(PersonHomeFragment parent, int userId) {
        ContactInfoFragment fragment = new ContactInfoFragment();
        fragment.userId = userId;
        fragment.parentFragment = parent;
        // userId and parentFragment are assigned first, so both are already set when initialize()
        // runs.
        fragment.initialize();
        return fragment;
    }

}
