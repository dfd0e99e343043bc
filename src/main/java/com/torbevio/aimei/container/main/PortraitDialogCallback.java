/*
 * Receives results from the portrait popup shown by ActivityMain. After an upload, it updates the
 * user's portrait and refreshes the avatar on tab 3. Both callbacks clear the activity's popup
 * reference.
 */
package com.torbevio.aimei.container.main;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.PhotoCallback;

class PortraitDialogCallback implements PhotoCallback {
    final ActivityMain activity;

    PortraitDialogCallback(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void onPhotoUploaded(String localPath, String remoteUrl, String photoId) {
        DialogUtil.updatePortrait(activity.user, activity.portraitHelper, localPath, remoteUrl);
        ((FragmentMine) activity.tabFragments[3]).refreshAvatar();
        // With the reference null, onActivityResult stops forwarding results to this popup.
        activity.portraitPopup = null;

    }

    @Override
    public void onAddFinished() {
        activity.portraitPopup = null;
    }
}
