/*
 * Displays the user's own profile details on the person home page: height, weight, job, blood
 * type, income, birthday, education, interests, personality and exercise. createView only binds
 * views and caches the activity, and refreshView fills them from userInfo. PersonHomeLoadTask
 * calls refresh() on each tab after a load. Numeric ids become text through DictEntry, and every
 * value passes through a ValueFormatter built at refresh time.
 */
package com.torbevio.aimei.module.personhome;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.common.util.TagLayoutHelper;
import com.torbevio.aimei.common.util.ValueFormatter;
import com.torbevio.aimei.net.model.DictEntry;
import com.torbevio.aimei.net.model.UserInfo;

public class PersonalInfoFragment extends PersonHomeTabFragment {

    private static final String TAG = PersonalInfoFragment.class.getSimpleName();

    private LinearLayout nicknameBox;

    private TextView nicknameValue;

    private TextView heightValue;

    private TextView weightValue;

    private TextView jobValue;

    private TextView bloodValue;

    private TextView monthlyIncomeValue;

    private TextView birthdayValue;

    private TextView educationValue;

    private TextView interestValue;

    private TextView personalityValue;

    private LinearLayout personalityLayout;

    private RelativeLayout personalityParent;

    private TextView nicknameLine;

    protected UserInfo personInfo = null;

    private TextView exerciseValue;

    private PersonHomeFragment homeFragment;

    private Activity activity;

    private ValueFormatter valueFormatter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached for refreshView, where it supplies the inflater for the personality tags.
        activity = getActivity();
        View view = inflater
                .inflate(R.layout.module_personhome_fragment_detail_info, container, false);
        personalityLayout = (LinearLayout) view.findViewById(R.id.layout_personality);
        personalityParent = (RelativeLayout) view.findViewById(R.id.layout_personality_parent);
        nicknameBox = (LinearLayout) view.findViewById(R.id.tv_nickname_box);
        jobValue = (TextView) view.findViewById(R.id.tv_job_value);
        bloodValue = (TextView) view.findViewById(R.id.tv_blood_value);
        monthlyIncomeValue = (TextView) view.findViewById(R.id.tv_monthly_income_value);
        birthdayValue = (TextView) view.findViewById(R.id.tv_birthday_value);
        educationValue = (TextView) view.findViewById(R.id.tv_education_value);
        interestValue = (TextView) view.findViewById(R.id.tv_interest_value);
        personalityValue = (TextView) view.findViewById(R.id.tv_personality_value);
        heightValue = (TextView) view.findViewById(R.id.tv_height_value);
        weightValue = (TextView) view.findViewById(R.id.tv_weight_value);
        nicknameValue = (TextView) view.findViewById(R.id.tv_nickname_value);
        nicknameLine = (TextView) view.findViewById(R.id.tv_nickname_line);
        exerciseValue = (TextView) view.findViewById(R.id.tv_exercise_value);
        return view;
    }

    @Override
    public void refreshView() {
        // Rebuilt on every refresh so that it formats against the userInfo and viewer current
        // at that moment.
        valueFormatter = new ValueFormatter(userInfo, viewer);
        // Only positive heights get a value and unit, e.g. 172 becomes format("172", "cm"); 0 or a
        // negative value goes through format(null), the formatter's empty case.
        if (userInfo.height > 0) {
            heightValue.setText(valueFormatter.format(String.valueOf(userInfo.height), "cm"));
        } else {
            heightValue.setText(valueFormatter.format(null));
        }
        // Weight follows the same rule, with the unit string 斤.
        if (userInfo.weight > 0) {
            weightValue.setText(valueFormatter.format(String.valueOf(userInfo.weight), "斤"));
        } else {
            weightValue.setText(valueFormatter.format(null));
        }
        // The job, income, education and exercise ids, and the interest value, are mapped to
        // display names by DictEntry before formatting.
        jobValue.setText(valueFormatter.format(DictEntry.getProfessionName(userInfo.jobId)));
        bloodValue.setText(valueFormatter.format(userInfo.blood));
        monthlyIncomeValue.setText(valueFormatter.format(DictEntry.getIncomeName(userInfo.monthlyIncomeId)));
        birthdayValue.setText(valueFormatter.format(userInfo.birthday));
        educationValue.setText(valueFormatter.format(DictEntry.getEducationName(userInfo.educationId)));
        interestValue.setText(valueFormatter.format(DictEntry.getInterest(userInfo.interest)));
        Logger.debug("mIndexPerson.personality", userInfo.personality);
        // An empty personality shows the plain text view with the formatter's empty value.
        // Otherwise TagLayoutHelper lays the personality text out as tags in personalityLayout
        // inside personalityParent, using an inflater from the cached activity.
        if (StringUtil.isEmpty(userInfo.personality)) {
            personalityValue.setVisibility(View.VISIBLE);
            personalityValue.setText(valueFormatter.format(userInfo.personality));
        } else {
            TagLayoutHelper.layoutTags(personalityParent, personalityLayout,
                    userInfo.personality, LayoutInflater.from(activity), 2);
        }
        exerciseValue.setText(valueFormatter.format(
                DictEntry.getExerciseName(userInfo.exerciseId)));
    }

    /**
     * Keeps the parent in homeFragment and sets userId before initialize() is called.
     */
    public static PersonalInfoFragment newInstance(PersonHomeFragment parent, int userId) {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.userId = userId;
        fragment.homeFragment = parent;
        fragment.initialize();
        return fragment;
    }

    @Override
    public void onResume() {
        // The visible hint is set to true before super.onResume, the same order MateInfoFragment
        // uses.
        setUserVisibleHint(true);
        super.onResume();
    }

}
