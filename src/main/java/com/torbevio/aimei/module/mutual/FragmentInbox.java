/*
 * Lists chat partners through a BasePager fed by InboxLoader, and acts as that pager's
 * DeleteListener. A static reference to the live instance lets refreshList be called from
 * elsewhere. The parent MessageFragment's DeleteButtonController toggles delete mode. Each delete
 * calls preDeleteItem for each row, which clears the database and the session's cache. It then
 * calls postDeleteItems, which leaves delete mode, reloads the list and updates the main message
 * tab.
 */
package com.torbevio.aimei.module.mutual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.BasePager;
import com.torbevio.aimei.common.util.DeleteListener;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.container.main.ActivityMain;
import com.torbevio.aimei.container.main.DeleteButtonController;
import com.torbevio.aimei.container.main.MessageFragment;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.common.LazyFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * Page "收件箱" of the message tab: one row per chat partner, the latest chat first. A tap opens
 * the chat; in delete mode a tap removes that chat and "删除所有" removes every chat.
 */
public class FragmentInbox extends LazyFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, DeleteListener {

	static final String TAG = FragmentInbox.class.getSimpleName();
	/**
	 * Set in createView and cleared in onDestroy only while it still points to this instance, so
	 * an older fragment's teardown cannot wipe a newer one's registration.
	 */
	private static FragmentInbox current;
	Context context;
	public boolean deleteMode = false;
	private BasePager pager;
	private InboxLoader loader;
	private View deleteLayout;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		current = this;
		View view = inflater.inflate(R.layout.module_mutual_fragment_message_list, container, false);
		loader = new InboxLoader(this);
		pager = new BasePager(context, loader);
		pager.setEmptyText("还没有人和你聊天呢~~");
		((ListView) pager.getInnerView()).setOnItemClickListener(this);
		((ViewGroup) view.findViewById(R.id.list_container)).addView(pager.getContentView());
		deleteLayout = view.findViewById(R.id.layout_delete);
		deleteLayout.setVisibility(View.GONE);
		view.findViewById(R.id.tv_delete_all).setOnClickListener(this);
		return view;
	}

	@Override
	protected void onFirstVisible() {
		// All three visibility hooks reload, so the list reflects messages stored while the page
		// was hidden.
		pager.refresh(true, false, null);
	}

	@Override
	protected void onVisibleAgain() {
		pager.refresh(true, false, null);
	}

	@Override
	protected void onResumeVisible() {
		pager.refresh(true, false, null);
	}

	@Override
	public void onDestroy() {
		if (current == this) {
			current = null;
		}
		// Releases the loader's image loader before the fragment is destroyed.
		loader.release();
		super.onDestroy();
	}

	public void toggleDeleteMode(DeleteButtonController controller) {
		if (deleteMode) {
			deleteMode = false;
			deleteLayout.setVisibility(View.GONE);
			controller.showDeleteLabel();
			return;
		}
		// Delete mode is refused when the pager holds no rows, and the button label stays
		// unchanged.
		if (pager.getItems().size() == 0) {
			Toast.makeText(context, "没有可以删除的数据~~", Toast.LENGTH_SHORT).show();
			return;
		}
		deleteMode = true;
		deleteLayout.setVisibility(View.VISIBLE);
		controller.showCancelLabel();
	}

	public static void refreshList() {
		if (current != null && current.pager != null) {
			current.pager.refresh(true, false, null);
		}
	}

	// 点击会话进入聊天; in delete mode the tapped conversation is deleted
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (deleteMode) {
			ArrayList chosen = new ArrayList();
			chosen.add(parent.getItemAtPosition(position));
			pager.deleteItems(chosen, this);
			return;
		}
		Intent intent = new Intent(context, ActivityChat.class);
		// Rows are Integer peer ids, so the id is unboxed for the chat screen's "user_id" extra.
		intent.putExtra("user_id", ((Integer) parent.getItemAtPosition(position)).intValue());
		startActivity(intent);
	}

	// "删除所有"
	@Override
	public void onClick(View view) {
		if (deleteMode) {
			pager.deleteAll(this);
		}
	}

	@Override
	public boolean preDeleteItems(ArrayList items) {
		Logger.info(TAG, "onPreDeleteItems");
		return true;
	}

	// Removes the stored chat with this partner and its cached conversation.
	@Override
	public boolean preDeleteItem(Object item) {
		int peerId = ((Integer) item).intValue();
		UserInfo self = LoveApplication.getInstance().getSession();
		// Deletes stored records between this partner and the signed-in user with type 0, the same
		// type InboxLoader uses for chat conversations.
		new MessageDao().deleteChatRecords(peerId, self.userId, 0);
		((Map) self.mapMessagesList.get(0)).remove(item);
		return true;
	}

	@Override
	public void postDeleteItem(Object item) {
		Logger.info(TAG, "onPostDeleteItem");
	}

	@Override
	public void postDeleteItems(ArrayList items) {
		deleteMode = false;
		deleteLayout.setVisibility(View.GONE);
		((MessageFragment) getParentFragment()).deleteController.showDeleteLabel();
		// refreshList goes through the static current instance, which is this fragment while it is
		// alive.
		refreshList();
		ActivityMain.updateMessageTab();
	}
}
