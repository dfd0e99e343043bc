/*
 * Finishes the chat screen when its back view is clicked, without the face-pager step that the
 * Back key takes.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;

// 聊天页面左上角返回键的点击事件
class ChatBackClickListener implements View.OnClickListener{
	final ActivityChat owner;
	
	ChatBackClickListener(ActivityChat activitychat) {
		owner = activitychat;
	}
	@Override
	public void onClick(View v) {
		owner.finish();				
	}

}
