/*
 * Stores a personality pick in the edited profile's personality field and shows the matching names
 * on the modify screen. It then closes the picker dialog that OpenPersonalityDialogClickListener
 * created. The raw JSON string is stored even if it fails to parse.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.view.InputCallback;
import com.torbevio.aimei.net.model.DictEntry;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives the picked personality tags as a JSON array string of ids and shows their names.
 */
class PersonalityDialogCallback implements InputCallback {
	final OpenPersonalityDialogClickListener parent;

	PersonalityDialogCallback(OpenPersonalityDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onInterestsPicked(Object result) {
		parent.modify.indexMineTemp.personality = (String) result;
		// The leading space keeps the trim below in range: an empty or unparsable array leaves ""
		// after substring instead of throwing.
		String personalityString = " ";
		try {
			JSONArray personalityJSONArray = new JSONArray(parent.modify.indexMineTemp.personality);
			// Each id is mapped to its name through DictEntry; for ids [3,7] the text grows to "
			// name3,name7," before the trim below.
			for (int i = 0; i < personalityJSONArray.length(); i++) {
				Logger.debug(ActivityMineModify.TAG, "interest = " + personalityJSONArray.getInt(i));
				personalityString += DictEntry.getPersonalityName(personalityJSONArray.getInt(i)) + ",";
			}
		} catch (JSONException e) {
			Logger.error(e);
		}
		// Drops the trailing comma; for example, " a,b," becomes " a,b".
		personalityString = personalityString.substring(0, personalityString.length() - 1);
		// textOrDefault receives the trimmed text, which still carries its leading space.
		parent.modify.personalityText.setText(ActivityMineModify.textOrDefault(personalityString));
		// Dismissed even when parsing failed, since the same dialog object is shown again on the
		// next click.
		parent.modify.personalityDialog.dismiss();
	}
}
