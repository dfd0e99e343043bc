/*
 * Sets the layout and, on first creation only, adds a PersonHomeFragment for the requested user.
 */
package com.torbevio.aimei.module.personhome;

import android.os.Bundle;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.view.ActivityBase;

/**
 * Shows the home page of the user given by the int extra "user_id"; another user's page is
 * shown in visitor mode.
 */
public class ActivityPersonHome extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_personhome_activity_personhome);
        // When the extra is absent, userId is 0.
        int userId = getIntent().getIntExtra("user_id", 0);
        // On recreation the fragment manager restores the fragment it already holds; adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            // Visitor mode applies whenever the id differs from the session's own.
            boolean visitor = userId != LoveApplication.getInstance().getSession().userId;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.person_home_container, PersonHomeFragment.newInstance(userId, visitor))
                    .commit();
        }
    }
}
