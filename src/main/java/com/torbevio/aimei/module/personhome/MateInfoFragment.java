/*
 * Shows the preferred-partner section of the person home page. Age, height and residence come from
 * AppConstants helpers that are given the whole userInfo. Income and education are looked up in
 * DictEntry by the mate ids. createView binds the views and builds one ValueFormatter, and
 * refreshView must come after it, since it uses those views, that formatter and the cached
 * activity.
 */
package com.torbevio.aimei.module.personhome;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.ValueFormatter;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.DictEntry;

public class MateInfoFragment extends PersonHomeTabFragment {
    private static final String TAG = MateInfoFragment.class.getSimpleName();
    private TextView ageValue;
    private TextView cityValue;
    private TextView heightValue;
    private TextView monthlyIncomeValue;
    private TextView educationValue;
    private PersonHomeFragment homeFragment;
    private Activity activity;
    private ValueFormatter valueFormatter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached here so refreshView formats against this activity instead of calling getActivity
        // again.
        activity = getActivity();
        View view = inflater.inflate(R.layout.module_personhome_fragment_mate_info, container, false);
        ageValue = (TextView) view.findViewById(R.id.tv_age_value);
        cityValue = (TextView) view.findViewById(R.id.tv_city_value);
        heightValue = (TextView) view.findViewById(R.id.tv_height_value);
        monthlyIncomeValue = (TextView) view.findViewById(R.id.tv_monthly_income_value);
        educationValue = (TextView) view.findViewById(R.id.tv_education_value);
        valueFormatter = new ValueFormatter(userInfo, viewer);
        return view;
    }

    @Override
    public void refreshView() {
        ageValue.setText(valueFormatter.format(activity, ageValue, AppConstants.formatAge(userInfo)));
        heightValue.setText(valueFormatter.format(activity, heightValue, AppConstants.formatHeight(userInfo)));
        cityValue.setText(valueFormatter.format(activity, cityValue, AppConstants.formatResidence(userInfo)));
        // Income and education take two steps: DictEntry maps the mate id to a name, then
        // AppConstants.formatText prepares that name before the formatter receives it.
        monthlyIncomeValue.setText(valueFormatter.format(activity, monthlyIncomeValue,
                AppConstants.formatText(DictEntry.getIncomeName(userInfo.mateMonthlyIncomeId))));
        educationValue.setText(valueFormatter.format(activity, educationValue,
                AppConstants.formatText(DictEntry.getEducationName(userInfo.mateEducationId))));
    }

    public static MateInfoFragment newInstance(PersonHomeFragment parent, int userId) {
        MateInfoFragment fragment = new MateInfoFragment();
        fragment.userId = userId;
        // userId and homeFragment are assigned before initialize() runs.
        fragment.homeFragment = parent;
        fragment.initialize();
        return fragment;
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the hint is already true when the superclass's resume logic
        // runs.
        setUserVisibleHint(true);
        super.onResume();
    }

}
