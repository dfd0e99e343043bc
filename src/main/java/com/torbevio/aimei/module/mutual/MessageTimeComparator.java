package com.torbevio.aimei.module.mutual;

import com.torbevio.aimei.data.model.MessageComparator;
import com.torbevio.aimei.data.model.ChatMessage;

// 对消息按照时间进行排序
class MessageTimeComparator extends MessageComparator {

	final ActivityMessageSystemPage owner;

	MessageTimeComparator(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareItems((ChatMessage)first, (ChatMessage)second);
	}
	
	public int compareItems(ChatMessage first,
			ChatMessage second) {		
		// Newest first, equal times give 0. For example, with times 5 and 9 the message at 9 comes
		// before the one at 5.
		return first.time < second.time ? 1 : (first.time == second.time ? 0 : -1);	
	}
}
