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
	public int compare(Object object, Object object2) {
		return compareItems((ChatMessage)object, (ChatMessage)object2);
	}
	
	public int compareItems(ChatMessage object,
			ChatMessage object2) {		
		// Newest first, equal times give 0. For example, with times 5 and 9 the message at 9 comes
		// before the one at 5.
		return object.time < object2.time ? 1 : (object.time == object2.time ? 0 : -1);	
	}
}
