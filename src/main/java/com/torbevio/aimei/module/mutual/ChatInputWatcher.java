/*
 * Watches the chat input box and, on every text change, rebinds the send button to a new
 * ChatSendClickListener holding a snapshot of the current text, so a tap sends only the latest
 * snapshot.
 */
package com.torbevio.aimei.module.mutual;

import android.text.Editable;
import android.text.TextWatcher;

class ChatInputWatcher implements TextWatcher {

	final ActivityChat chat;

	ChatInputWatcher(ActivityChat chat) {
		this.chat = chat;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = this.chat.inputEdit.getText().toString();
		this.chat.sendButton.setOnClickListener(new ChatSendClickListener(this, text));
	}
}
