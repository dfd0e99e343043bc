/*
 * Reads ActivitySearchField's form into a SearchCondition on submit and starts
 * ActivitySearchResult with it as the "cond" extra.
 */
package com.torbevio.aimei.module.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.view.ActivitySearchResult;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.SearchCondition;

/**
 * Builds the search condition from the form; an empty field means "any" (-1 or "").
 */
class SearchSubmitListener implements View.OnClickListener {

    final ActivitySearchField activity;

    SearchSubmitListener(ActivitySearchField activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchCondition condition = new SearchCondition();
        int checked = activity.sexGroup.getCheckedRadioButtonId();
        // When neither sex button is checked, sex keeps SearchCondition's default value.
        if (checked == R.id.search_sex_male) {
            condition.sex = AppConstants.MALE;
        } else if (checked == R.id.search_sex_female) {
            condition.sex = 0;
        }
        condition.ageLow = numberOf(activity.ageLow);
        condition.ageUp = numberOf(activity.ageUp);
        condition.heightLow = numberOf(activity.heightLow);
        condition.heightUp = numberOf(activity.heightUp);
        condition.nickname = activity.nickname.getText().toString().trim();
        Intent intent = new Intent(activity, ActivitySearchResult.class);
        // putExtra needs SearchCondition to be Serializable or Parcelable.
        intent.putExtra("cond", condition);
        activity.startActivity(intent);
    }

    private static int numberOf(EditText field) {
        // The text is trimmed first: " 25 " gives 25, and "   " gives -1.
        String text = field.getText().toString().trim();
        // Text that is not a whole number, such as "1.5", makes parseInt throw
        // NumberFormatException, which is not caught here.
        return text.length() == 0 ? -1 : Integer.parseInt(text);
    }
}
