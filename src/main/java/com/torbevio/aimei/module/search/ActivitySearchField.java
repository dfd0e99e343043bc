/*
 * Finds the form's fields after setting the layout, then attaches the back and submit handlers;
 * SearchSubmitListener reads the fields directly when a search is submitted.
 */
package com.torbevio.aimei.module.search;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.view.ActivityBase;

/**
 * Search form: sex, age and height ranges and a nickname. Searching opens ActivitySearchResult
 * with the condition under "cond".
 */
public class ActivitySearchField extends ActivityBase {

    /**
     * Package-private so that SearchSubmitListener can read the form; all of them are set in
     * onCreate.
     */
    RadioGroup sexGroup;
    EditText ageLow;
    EditText ageUp;
    EditText heightLow;
    EditText heightUp;
    EditText nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_field);
        sexGroup = (RadioGroup) findViewById(R.id.search_sex);
        ageLow = (EditText) findViewById(R.id.search_age_low);
        ageUp = (EditText) findViewById(R.id.search_age_up);
        heightLow = (EditText) findViewById(R.id.search_height_low);
        heightUp = (EditText) findViewById(R.id.search_height_up);
        nickname = (EditText) findViewById(R.id.search_nickname);
        // The handlers are attached after the fields are found, so a click always sees the fields
        // set.
        findViewById(R.id.go_back).setOnClickListener(new SearchFieldBackListener(this));
        findViewById(R.id.search_submit).setOnClickListener(new SearchSubmitListener(this));
    }
}
