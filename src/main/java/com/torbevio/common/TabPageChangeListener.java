package com.torbevio.common;

import android.support.v4.view.bl;

public class TabPageChangeListener implements bl {

    final TabsFragment owner;

    private int currentPage;

    public TabPageChangeListener(TabsFragment owner) {
        this.owner = owner;
        currentPage=0;
    }

    public void onPageEntered(int entered) {

    }

    public void onPageLeft(int left) {

    }

    @Override
    public void b(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {

        // Runs on every selection, including reselecting the same page. position must index into
        // owner.fragments.
        owner.fragments[position].onSelected();

        // onPageLeft and onPageEntered fire only on an actual page change.
        if(currentPage!=position){
            onPageLeft(currentPage);
            currentPage=position;
            onPageEntered(position);

        }
    }
}
