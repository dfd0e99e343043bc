/*
 * Opens the VIP page, ActivityMineVip, when a locked incoming message row is tapped, starting it
 * from the chat activity held by the adapter.
 */
package com.torbevio.aimei.module.mutual;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.module.wealth.ActivityMineVip;

class VipOpenClickListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;

	VipOpenClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.adapter.chat, ActivityMineVip.class);
		this.adapter.chat.startActivity(intent);
	}

}
