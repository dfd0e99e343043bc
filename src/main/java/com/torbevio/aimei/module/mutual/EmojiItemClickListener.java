/*
 * Inserts a tapped emoji into the chat input as its code text covered by the emoji image, so the
 * input shows the picture while its text holds the code.
 */
package com.torbevio.aimei.module.mutual;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	
	final ActivityChat chat;
	final int[] emojiIds;
	final String[] emojiNames;

	EmojiItemClickListener(ActivityChat chat, int[] emojiIds, String[] emojiNames) {
		this.chat = chat;
		this.emojiIds = emojiIds;
		this.emojiNames = emojiNames;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 获取当前的资源文件ID
		int index = position % this.emojiIds.length;
		Bitmap bitmap = BitmapFactory.decodeResource(chat.getResources(), emojiIds[index]);
		ImageSpan imageSpan = new ImageSpan(chat, bitmap);
		// 取出表情对应的的字符串
		String emojiText = emojiNames[position].substring(1,emojiNames[position].length() - 1);
		SpannableString spannableString = new SpannableString(emojiText);

		spannableString.setSpan(imageSpan, 0, (emojiNames[position].length() - 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		chat.inputEdit.append(spannableString);
	}

}
