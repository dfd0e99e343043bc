/*
 * Builds the system notice list from cached conversations only; loadPage returns null, so no
 * further pages are fetched here.
 */
package com.torbevio.aimei.module.mutual;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.common.util.PageView;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.user.MessageManager;

import java.util.ArrayList;

public class MessageSystemDataLoader extends PagedLoader {

	final FragmentSystemNotice owner;

	public MessageSystemDataLoader(FragmentSystemNotice owner) {
		super(" MessageSystem");
		this.owner = owner;
	}

	@Override
	public PageView createPageView() {
		return new MessageSystemItemBinder(this.owner);
	}

	@Override
	public ArrayList loadCachedData(Object param) {
		Logger.info(FragmentSystemNotice.TAG, "loadCachedData");
		this.owner.dataList = new ArrayList<MessageSystemItem>();
		// Types are checked in this fixed order, which becomes the display order, and a type
		// appears only if its cached conversation holds at least one message. If only types 3 and
		// 8 have messages, the list has two items: 3, then 8.
		int[] types = { -1000, 1, 2, 3, 4, 6, 7, 8, 13, 14 };
		for (int type : types) {
			Conversation messageRecord = MessageManager.getConversation(type, 0, null);
			if (messageRecord.messages.size() > 0) {
				this.owner.dataList.add(new MessageSystemItem(this.owner, type));
			}
		}
		Logger.debug(FragmentSystemNotice.TAG, "loadCachedData, dataList " + this.owner.dataList.size());
		return this.owner.dataList;
	}

	@Override
	public ArrayList loadPage(int pageIndex, Object param) {
		return null;
	}
}
