/*
 * BasePager subclass for ActivityMessageSystemPage that adds a select mode for batch deletion, a
 * reload when the empty view is tapped, and a pull-down reload. Selected rows live in
 * selectedItems. Every change redraws the rows, which read isSelected through the page's static
 * listController, and reports the new count to the MessageSelectCallback set in enterSelectMode.
 */
package com.torbevio.aimei.module.mutual;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.torbevio.aimei.common.util.BasePager;
import com.torbevio.aimei.common.util.DeleteListener;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.data.model.ChatMessage;

import java.util.ArrayList;

/**
 * The list of one message type on ActivityMessageSystemPage. Besides BasePager's rows it has a
 * select mode, in which a tap on a row marks it for "删除选中".
 */
public class MessageListController extends BasePager implements AdapterView.OnItemClickListener,
		View.OnClickListener, View.OnTouchListener {

	final ActivityMessageSystemPage owner;
	boolean selectMode = false;
	final ArrayList selectedItems = new ArrayList();
	/**
	 * Set in enterSelectMode and cleared in exitSelectMode; onItemClick calls it while in select
	 * mode.
	 */
	private MessageSelectCallback selectCallback;
	/**
	 * -1 means no pull is being tracked; otherwise it holds the Y where a pull from the top began.
	 */
	private float pullStartY = -1;

	public MessageListController(ActivityMessageSystemPage owner, Context context, MessageListSource source) {
		super(context, source);
		this.owner = owner;
	}

	public void initList() {
		// Must run for row taps to reach onItemClick.
		listView.setOnItemClickListener(this);
	}

	// 没有消息时，点击提示文字重新加载
	public void initEmptyView() {
		emptyView.setOnClickListener(this);
	}

	public void initFooter() {
		listView.setFooterDividersEnabled(false);
	}

	public void setPullRefreshEnabled(boolean enabled) {
		listView.setOnTouchListener(enabled ? this : null);
	}

	public void enterSelectMode(boolean clearSelection, MessageSelectCallback callback) {
		selectMode = true;
		selectCallback = callback;
		// With false, earlier marks survive, and the count reported below includes them.
		if (clearSelection) {
			selectedItems.clear();
		}
		notifyItemsChanged();
		selectCallback.onSelectionChanged(selectedItems.size());
	}

	public void exitSelectMode() {
		selectMode = false;
		selectedItems.clear();
		selectCallback = null;
		notifyItemsChanged();
	}

	public void deleteSelected(DeleteListener listener) {
		// A copy is passed so the delete works on a fixed list even if selectedItems changes
		// meanwhile.
		deleteItems(new ArrayList(selectedItems), listener);
	}

	void release() {
		((MessageListSource) loader).release();
	}

	boolean isSelected(Object item) {
		return selectedItems.contains(item);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (selectMode) {
			if (selectedItems.contains(item)) {
				selectedItems.remove(item);
			} else {
				selectedItems.add(item);
			}
			notifyItemsChanged();
			selectCallback.onSelectionChanged(selectedItems.size());
		} else if (owner.mutualType != -1000) {
			// Rows of user actions (gift, follow, visit ...) open the sender's profile.
			DialogUtil.openUserProfile(context, ((ChatMessage) item).userId);
		}
	}

	@Override
	public void onClick(View view) {
		refresh(true, false, null);
	}

	/**
	 * Pulling the list down by a fifth of its height while it shows its first row reloads it.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pullStartY = listView.getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Integer division sets the threshold: in a 1000-pixel list a pull must exceed 200
			// pixels, so 250 reloads and 150 does not.
			if (pullStartY >= 0 && event.getY() - pullStartY > listView.getHeight() / 5) {
				refresh(true, false, null);
			}
			pullStartY = -1;
			break;
		}
		// Returns false so the list still handles the touch itself.
		return false;
	}
}
