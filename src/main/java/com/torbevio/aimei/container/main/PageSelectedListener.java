package com.torbevio.aimei.container.main;

import android.support.v4.view.bl;

class PageSelectedListener implements bl {
    final SearchFragment fragment;

    PageSelectedListener(SearchFragment searchfragment) {
        fragment = searchfragment;
    }

    @Override
    public void b(int i) {
    }

    @Override
    public void a(int i, float f, int j) {
    }

    @Override
    public void a(int i) {
        // i must be a valid index into SearchFragment's fragments array.
        fragment.fragments[i].onSelected();
    }
}
