/*
 * Click handler for the QQ row: opens ActivityAccount from the given ContactInfoFragment with
 * mutual_type set to MUTUAL_TYPE_QQ. The phone listener differs from this one only in that value.
 */
package com.torbevio.aimei.module.personhome;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.common.view.ActivityAccount;

class QqBoxClickListener implements View.OnClickListener {

    final ContactInfoFragment fragment;

    QqBoxClickListener(ContactInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent accountIntent = new Intent(fragment.getActivity(), ActivityAccount.class);
        accountIntent.putExtra("mutual_type", ContactInfoFragment.MUTUAL_TYPE_QQ);
        fragment.startActivity(accountIntent);
    }
}
