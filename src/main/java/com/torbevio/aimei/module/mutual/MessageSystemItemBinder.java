/*
 * Turns MessageSystemItem objects into rows of the system notice list for the paging framework:
 * createView inflates a row, initViews stores its subviews in a MessageSystemHolder, and bindData
 * fills them from the item and attaches the click listener.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.PageView;

public class MessageSystemItemBinder implements PageView<MessageSystemHolder, MessageSystemItem> {

	final FragmentSystemNotice owner;

	public MessageSystemItemBinder(FragmentSystemNotice owner) {
		this.owner = owner;
	}

	@Override
	public MessageSystemHolder createHolder() {
		return new MessageSystemHolder(this.owner);
	}

	@Override
	public View createView() {
		return this.owner.getActivity().getLayoutInflater().inflate(R.layout.view_item_message_system, null);
	}

	@Override
	public void initViews(View view, MessageSystemHolder holder) {

		holder.icon = 		(ImageView) view.findViewById(R.id.icon);
		holder.title = 		(TextView) view.findViewById(R.id.title);
		holder.text =  		(TextView) view.findViewById(R.id.text);
		holder.num = 		(TextView) view.findViewById(R.id.num);
		holder.numLayout = 	(RelativeLayout) view.findViewById(R.id.layout_num);
	}

	@Override
	public void bindData(int position, View view, MessageSystemHolder holder, MessageSystemItem item) {

		// The count text is always set, but its badge shows only when the count is above 0;
		// unreadCount is read twice, each time from the cache.
		holder.num.setText("" + item.unreadCount());
		if (item.unreadCount() > 0) {
			holder.numLayout.setVisibility(View.VISIBLE);
		} else {
			holder.numLayout.setVisibility(View.GONE);
		}
		holder.icon.setBackgroundResource(item.iconResource());
		holder.title.setText(item.title());
		holder.text.setText(item.previewText());

		// A new listener is set on every bind, so a reused row acts on the item it currently
		// shows.
		view.setOnClickListener(new MessageSystemClickListener(this, item));
	}
}
