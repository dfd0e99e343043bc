/*
 * Screen that edits the signed-in user's QQ or phone. mutualType picks the title and the session
 * field that fills the input. The save listener and AccountSaveTask read mutualType, user and
 * input straight from these package fields.
 */
package com.torbevio.aimei.common.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.module.personhome.ContactInfoFragment;
import com.torbevio.aimei.net.model.UserInfo;

/**
 * Edits one contact field of the signed-in user: "mutual_type" 1 = phone, 2 = QQ
 * (ContactInfoFragment.MUTUAL_TYPE_PHONE / MUTUAL_TYPE_QQ).
 */
public class ActivityAccount extends ActivityBase {

    int mutualType;
    UserInfo user;
    EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // A missing extra falls back to phone, and any value except MUTUAL_TYPE_QQ also edits the
        // phone.
        mutualType = getIntent().getIntExtra("mutual_type", ContactInfoFragment.MUTUAL_TYPE_PHONE);
        // AccountSaveTask writes the saved value back onto this same object.
        user = LoveApplication.getInstance().getSession();
        input = (EditText) findViewById(R.id.account_input);
        TextView title = (TextView) findViewById(R.id.account_title);
        if (mutualType == ContactInfoFragment.MUTUAL_TYPE_QQ) {
            title.setText("修改QQ");
            input.setText(user.qq);
        } else {
            title.setText("修改手机号");
            input.setText(user.phone);
        }
        findViewById(R.id.go_back).setOnClickListener(new AccountCloseListener(this));
        findViewById(R.id.account_save).setOnClickListener(new AccountSaveListener(this));
    }
}
