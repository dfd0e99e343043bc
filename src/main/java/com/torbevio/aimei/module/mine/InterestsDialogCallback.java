package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.view.InputCallback;
import com.torbevio.aimei.net.model.DictEntry;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives the picked personality tags as a JSON array string of ids and shows their names.
 */
class InterestsDialogCallback implements InputCallback {
	final OpenBioDialogClickListener parent;

	InterestsDialogCallback(OpenBioDialogClickListener pp) {
		this.parent = pp;
	}

	@Override
	public void onInterestsPicked(Object result) {
		parent.modify.indexMineTemp.personality = (String) result;
		// The leading space keeps the trim below in range: an empty or unparsable array leaves ""
		// after substring instead of throwing.
		String interestsString = " ";
		try {
			JSONArray interestJSONArray = new JSONArray(parent.modify.indexMineTemp.personality);
			for (int i = 0; i < interestJSONArray.length(); i++) {
				Logger.debug(ActivityMineModify.TAG, "interest = " + interestJSONArray.getInt(i));
				interestsString += DictEntry.getPersonalityName(interestJSONArray.getInt(i)) + ",";
			}
		} catch (JSONException e) {
			Logger.error(e);
		}
		// Drops the trailing comma; for example, " a,b," becomes " a,b".
		interestsString = interestsString.substring(0, interestsString.length() - 1);
		parent.modify.personalityText.setText(ActivityMineModify.textOrDefault(interestsString));
		parent.modify.interestDialog.dismiss();
	}
}
