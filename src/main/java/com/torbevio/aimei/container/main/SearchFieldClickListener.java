/*
 * Opens ActivitySearchField from the search fragment's host activity when the search field is
 * tapped. No extras are passed.
 */
package com.torbevio.aimei.container.main;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.module.search.ActivitySearchField;

class SearchFieldClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchFieldClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        // The activity is looked up at click time rather than stored in a field.
        Intent intent = new Intent(fragment.getActivity(), ActivitySearchField.class);
        fragment.getActivity().startActivity(intent);
    }
}
