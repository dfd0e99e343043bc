/*
 * Base class of the home page sections. initialize binds userInfo and viewer, and the lazy
 * visibility hooks call the subclass's refreshView on the first show and on every later one.
 */
package com.torbevio.aimei.module.personhome;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.common.LazyFragment;

/**
 * A section of the home page. It shows userInfo, the viewed user, which is the same object
 * PersonHomeFragment loads into, and redraws when the load is done.
 */
public abstract class PersonHomeTabFragment extends LazyFragment {

    /** The viewed user's id (PersonHomeFragment passes userInfo.userId). */
    int userId;

    /**
     * The page that holds this section; set by the subclasses' newInstance.
     */
    PersonHomeFragment parentFragment;

    User userInfo;

    /** The signed-in user, who looks at the page. */
    UserInfo viewer;

    /**
     * Must run after userId is set; UserManager supplies the user object for that id.
     */
    void initialize() {
        userInfo = UserManager.getInstance().getUser(userId);
        viewer = LoveApplication.getInstance().getSession();
    }

    public abstract void refreshView();

    /**
     * Redraws once the section's view exists; before that the first show draws it.
     */
    public void refresh() {
        if (getView() != null) {
            refreshView();
        }
    }

    @Override
    protected void onFirstVisible() {
        refreshView();
    }

    @Override
    protected void onResumeVisible() {
        // Redraws each time the section is shown again, so it picks up changes made in the
        // meantime.
        refreshView();
    }
}
