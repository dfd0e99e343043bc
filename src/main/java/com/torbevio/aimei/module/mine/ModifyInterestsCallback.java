/*
 * Handles the interests picker result. It stores the picked JSON array string on indexMineTemp,
 * maps each numeric id to its name through DictEntry, shows the comma-joined names in interestText
 * and closes the picker dialog. A parse failure is logged, and any names built before it are still
 * shown.
 */
package com.torbevio.aimei.module.mine;

import org.json.JSONArray;
import org.json.JSONException;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.view.InputCallback;
import com.torbevio.aimei.net.model.DictEntry;

class ModifyInterestsCallback implements InputCallback {
    final ModifyInterestsClickListener parent;
    ModifyInterestsCallback(ModifyInterestsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onInterestsPicked(Object checks) {

        // The value is stored as-is before parsing, so indexMineTemp keeps the picked value even
        // if the JSON turns out malformed.
        parent.activity.indexMineTemp.interest = (String) checks;
        JSONArray interestsJson;
        // Starting with one character keeps the trim below from going negative: with no ids, for
        // example "[]", it trims to an empty string, which textOrDefault then receives.
        String interests = " ";
        try {
            interestsJson = new JSONArray(
                    parent.activity.indexMineTemp.interest);
            for (int i = 0; i < interestsJson.length(); i++) {
                Logger.debug(ActivityMineModify.TAG, "interest = "
                        + interestsJson.getInt(i));
                interests += DictEntry.getInterestName(interestsJson.getInt(i)) + ",";
            }
        } catch (JSONException e) {
            Logger.logError(e);
        }
        // Drop the trailing separator
        interests = interests.substring(0, interests.length() - 1);
        parent.activity.interestText.setText(ActivityMineModify
                .textOrDefault(interests));

        // Closes the dialog that ModifyInterestsClickListener stored on the activity.
        parent.activity.interestDialog.dismiss();
    }
}
