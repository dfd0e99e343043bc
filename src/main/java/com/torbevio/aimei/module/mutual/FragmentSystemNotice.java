/*
 * Shows notice types through MessageSystemAdapter. The adapter loads rows with
 * MessageSystemDataLoader and calls back into this fragment to open pages, reach the parent
 * fragment and delete tapped rows. A static current instance backs refreshList, and the parent's
 * DeleteButtonController toggles delete mode. Every delete reports to a fresh
 * MessageDeleteCallback.
 */
package com.torbevio.aimei.module.mutual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torbevio.aimei.R;
import com.torbevio.aimei.container.main.DeleteButtonController;
import com.torbevio.common.LazyFragment;

import java.util.ArrayList;

/**
 * Page "系统通知" of the message tab: one row per notice type that holds messages. In delete mode
 * a tap on a row removes that type's notices, and a bar offers "删除所有", which removes every notice.
 */
public class FragmentSystemNotice extends LazyFragment implements View.OnClickListener {

	static final String TAG = FragmentSystemNotice.class.getSimpleName();
	/**
	 * Cleared in onDestroy only while it still refers to this instance.
	 */
	private static FragmentSystemNotice current;
	Context context;
	ArrayList dataList;
	public boolean deleteMode = false;
	private MessageSystemAdapter adapter;
	private View deleteLayout;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		current = this;
		View view = inflater.inflate(R.layout.module_mutual_fragment_message_list, container, false);
		adapter = new MessageSystemAdapter(this, context, new MessageSystemDataLoader(this));
		adapter.setEmptyText("没有相应消息~~");
		((ViewGroup) view.findViewById(R.id.list_container)).addView(adapter.getContentView());
		deleteLayout = view.findViewById(R.id.layout_delete);
		deleteLayout.setVisibility(View.GONE);
		view.findViewById(R.id.tv_delete_all).setOnClickListener(this);
		return view;
	}

	@Override
	protected void onFirstVisible() {
		// Reloaded on every visibility hook so notices that arrived while the page was hidden
		// appear.
		adapter.refresh(true, false, null);
	}

	@Override
	protected void onVisibleAgain() {
		adapter.refresh(true, false, null);
	}

	@Override
	protected void onResumeVisible() {
		adapter.refresh(true, false, null);
	}

	@Override
	public void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	/**
	 * Package-private entry for starting an activity from this fragment.
	 */
	void startPage(Intent intent) {
		startActivity(intent);
	}

	Fragment getMessageFragment() {
		return getParentFragment();
	}

	public void toggleDeleteMode(DeleteButtonController controller) {
		if (deleteMode) {
			resetDeleteController(controller);
			return;
		}
		// A null dataList refuses delete mode just as an empty one does.
		if (dataList == null || dataList.size() == 0) {
			Toast.makeText(context, "没有可以删除的数据~~", Toast.LENGTH_SHORT).show();
			return;
		}
		deleteMode = true;
		deleteLayout.setVisibility(View.VISIBLE);
		controller.showCancelLabel();
	}

	/**
	 * Leaves delete mode: hides the bar and resets the parent's button to its delete label.
	 */
	void resetDeleteController(DeleteButtonController controller) {
		deleteMode = false;
		deleteLayout.setVisibility(View.GONE);
		controller.showDeleteLabel();
	}

	// "删除所有"
	@Override
	public void onClick(View view) {
		if (deleteMode) {
			adapter.deleteAll(new MessageDeleteCallback(this));
		}
	}

	// A row tapped in delete mode: that type's notices are deleted.
	void deleteChosen(MessageSystemItem item) {
		// A one-item list reuses the adapter's batch delete path.
		ArrayList chosen = new ArrayList();
		chosen.add(item);
		adapter.deleteItems(chosen, new MessageDeleteCallback(this));
	}

	public static void refreshList() {
		if (current != null && current.adapter != null) {
			// Uses the same refresh arguments as the lifecycle reloads above.
			current.adapter.refresh(true, false, null);
		}
	}
}
