/*
 * Toggles the emoji panel from the smile/text button. resourceId records which icon the button
 * shows: with the smile icon a tap opens the pager and its indicator and switches to the text
 * icon, and with the text icon a tap closes them and switches back. scheduleDelayed is told
 * whether the panel was opened.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;
import android.widget.ImageView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.Logger;

class EmojiToggleListener implements View.OnClickListener {
	/**
	 * Starts at the smile icon, meaning the first tap opens the panel.
	 */
	int resourceId = R.drawable.message_smile;
	final ActivityChat chat;

	EmojiToggleListener(ActivityChat chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(View view) {
		// The panel may have been hidden by a touch on the input or by Back; the icon follows it.
		if (this.chat.facePager.getVisibility() != View.VISIBLE) {
			this.resourceId = R.drawable.message_smile;
		}
		Logger.debug(ActivityChat.TAG, "mResourceID = " + this.resourceId);
		Logger.debug(ActivityChat.TAG, "R.drawable.message_smile = " + R.drawable.message_smile);
		Logger.debug(ActivityChat.TAG, "R.drawable.message_text = " + R.drawable.message_text);
		switch (this.resourceId) {
		case R.drawable.message_smile:
			this.chat.facePager.setVisibility(View.VISIBLE);
			this.chat.pageSelectView.setVisibility(View.VISIBLE);
			this.chat.scheduleDelayed(true);
			this.resourceId = R.drawable.message_text;
			break;
		case R.drawable.message_text:
			this.chat.facePager.setVisibility(View.GONE);
			this.chat.pageSelectView.setVisibility(View.GONE);
			this.chat.scheduleDelayed(false);
			this.resourceId = R.drawable.message_smile;
		default:
			break;
		}
		ImageView imageView = (ImageView) view;
		// The clicked view must be an ImageView; the icon is set after the switch so it shows the
		// action of the next tap.
		imageView.setImageResource(this.resourceId);
	}
}
