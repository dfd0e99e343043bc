/*
 * A list page for one kind of system message, chosen by the "mutual_type" extra, which defaults to
 * 0. initHeader sets the title and action button for that type and wires the delete controls.
 * getPageViews supplies a single MessageListController page, kept in a static field so that
 * receivers and callbacks can refresh it. Delete mode is switched by the delete view, by any key
 * while in that mode, and after a bulk delete through DeleteCallback. onResume refreshes the list,
 * clears pending notifications for types 1 and -1000, marks the type's messages read and updates
 * the main tab.
 */
package com.torbevio.aimei.module.mutual;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.common.view.ActivityPagerBase;
import com.torbevio.aimei.common.view.SelectPicPopup;
import com.torbevio.aimei.container.main.ActivityMain;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.MessageManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityMessageSystemPage extends ActivityPagerBase {

	static final String TAG = ActivityMessageSystemPage.class.getSimpleName();
	/**
	 * Read by toggleDeleteMode; when it is null or empty, delete mode cannot be entered.
	 */
	ArrayList messages;
	private SelectPicPopup sharePopup;
	SelectPicPopup otherPopup;
	private MessageReceiver messageReceiver;
	private TextView deleteToggleView;
	private TextView deleteAllView;
	TextView deleteSelectedView;
	private RelativeLayout deleteLayout;
	/**
	 * True while the delete bar is shown and the list is in select mode.
	 */
	boolean inDeleteMode;
	/**
	 * Chooses which photo popup gets activity results: 1 means sharePopup, 0 means otherPopup.
	 */
	int popupIndex = 1;
	int selectedCount = 0;
	/**
	 * Static so refreshList(), MessageReceiver and DeleteAllClickListener can reach it. It is
	 * replaced in getPageViews and nulled in onReleaseResources of the page that made it.
	 */
	public static MessageListController listController;
	Handler handler = new PageHandler(this);
	DeleteCallback deleteCallback;
	UserInfo self;
	int mutualType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "ActivityMessageSystemPage");

		mutualType = getIntent().getIntExtra("mutual_type", 0);
		deleteCallback = new DeleteCallback(this);

		initHeader();

		// Only type 1 registers a receiver, and onReleaseResources unregisters under the same
		// test, so the two calls stay paired.
		if (mutualType == 1) {
			registerMessageReceiver();
		}

	}

	// 将当前类型的消息标记为已读
	private void markSystemRead() {
		// System conversations are looked up by this page's type with id 0.
		Conversation conversation = MessageManager.getConversation(mutualType, 0, null);
		conversation.unreadCount = 0;
		MessageDao messageDao = new MessageDao();
		for (ChatMessage message : conversation.messages) {
			if (message.unreadStatus == 1) {
				message.unreadStatus = 0;
				messageDao.saveMessage(message);
			}
		}
	}

	// 主要用于区分系统消息的消息页标题
	private void initHeader() {
		TextView actionButton = (TextView) findViewById(R.id.button);
		TextView title = (TextView) findViewById(R.id.page_header_title);
		// Type -1000 and any unlisted type both get the 系统通知 title. Only types 4, 6 and 7 show the
		// action button, and only type 6 loads the session and creates the two popups.
		switch (mutualType) {
		case -1000:
			title.setText("系统通知");
			actionButton.setVisibility(View.GONE);
			break;
		case 1:
			title.setText("收到礼物");
			actionButton.setVisibility(View.GONE);
			break;
		case 3:
			title.setText("涨粉了");
			actionButton.setVisibility(View.GONE);
			break;
		case 4:
			title.setText("心动");
			actionButton.setText("我也要心动");
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(new HeartClickListener(this));
			break;
		case 6:
			title.setText("求靓照");
			actionButton.setText("晒靓照");
			actionButton.setVisibility(View.VISIBLE);
			self = LoveApplication.getInstance().getSession();
			sharePopup = new SelectPicPopup(this, 1, new SharePopupCallback(this));
			otherPopup = new SelectPicPopup(this, 0, new OtherPopupCallback(this));
			actionButton.setOnClickListener(new PhotoRequestClickListener(this));
			break;
		case 7:
			title.setText("求宣言");
			actionButton.setText("录宣言");
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(new DeclareClickListener(this));
			break;
		case 8:
			title.setText("访客");
			actionButton.setVisibility(View.GONE);
			break;
		case 13:
			title.setText("评论");
			actionButton.setVisibility(View.GONE);
			break;
		case 14:
			title.setText("靓照获赞");
			actionButton.setVisibility(View.GONE);
			break;
		default:
			title.setText("系统通知");
			actionButton.setVisibility(View.GONE);
			break;
		}
		
		// 消息页面右上角的"删除"
		TextView enableAllDelete = (TextView) findViewById(R.id.enable_delete);
		// Later in this method the same view gets ToggleDeleteClickListener, which replaces this
		// listener, because a view holds one click listener.
		enableAllDelete.setOnClickListener(new EnableDeleteClickListener(this));
		
		// 统一的点击之后消息页面左上角后退事件
		View backButton = findViewById(R.id.go_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));
		
		// 设置消息页面删除按钮操作的初始界面
		deleteLayout = (RelativeLayout) findViewById(R.id.layout_delete);
		deleteLayout.setVisibility(View.GONE);
		deleteToggleView = (TextView) findViewById(R.id.enable_delete);
		deleteToggleView.setText("删除");
		deleteToggleView.setOnClickListener(new ToggleDeleteClickListener(this));
		deleteAllView = (TextView) findViewById(R.id.tv_delete_all);
		deleteAllView.setOnClickListener(new DeleteAllClickListener(this));
		deleteSelectedView = (TextView) findViewById(R.id.tv_delete_selected);
		deleteSelectedView.setOnClickListener(new DeleteSelectedClickListener(this));
	}

	/**
	 * Leaving delete mode always works. Entering it needs a non-empty messages list; otherwise a
	 * toast is shown and the flag stays off.
	 */
	final void toggleDeleteMode() {
		if (inDeleteMode) {
			deleteToggleView.setText("删除");
			listController.exitSelectMode();
			deleteLayout.setVisibility(View.GONE);
		} else {
			if (messages == null || messages.size() == 0) {
				Toast.makeText(this, "没有可以删除的数据~~", Toast.LENGTH_SHORT).show();
				return;
			}
			deleteToggleView.setText("取消");
			deleteLayout.setVisibility(View.VISIBLE);
			listController.enterSelectMode(true, new MessageSelectCallback(this));
		}
		// Reached only when the method did not return early, so a refused entry leaves the flag
		// off.
		inDeleteMode = !inDeleteMode;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.module_mutual_activity_message_system_page;
	}

	@Override
	protected int[] getTabIds() {
		return new int[] { R.id.tv_title };
	}

	
	@Override
	protected List getPageViews() {
		// Each call makes a new controller and overwrites the static field. Its init calls run
		// before it is added as the only page.
		List pages = new ArrayList();		
		MessageListSource messageSource = new MessageListSource(this, "" + mutualType);
		listController = new MessageListController(this, this, messageSource);
		listController.setEmptyText("没有相应消息~~");
		listController.initList();
		listController.initEmptyView();
		listController.initFooter();
		listController.setPullRefreshEnabled(true);
		// Sorts newest first.
		listController.setComparator(new MessageTimeComparator(this));
		pages.add(listController);
		return pages;
	}

	@Override
	protected void onResume() {
		super.onResume();
		listController.refresh(true, false, null); // 当在“消息”页面查看消息之后，页面需要更新
		if (mutualType == 1) {
			JPushReceiver.cancelNotification(1);
		}
		if (mutualType == -1000) {
			JPushReceiver.cancelNotification(-1000);
		}
		// Read state is set before updateMessageTab so that the tab sees zero unread for this
		// type.
		markSystemRead();
		ActivityMain.updateMessageTab();
}

	@Override
	public void onGoBack() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results go to the popups and to super; any other result is ignored.
		if (resultCode == RESULT_OK) {
			if (sharePopup != null && popupIndex == 1) {
				sharePopup.handleActivityResult(requestCode, resultCode, data);
			}
			// Both popups are created together for type 6, so the sharePopup check also covers
			// otherPopup.
			if (sharePopup != null && popupIndex == 0) {
				otherPopup.handleActivityResult(requestCode, resultCode, data);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	final void showSharePopup() {
		// Set before showing, so the photo result goes to sharePopup.
		popupIndex = 1;
		sharePopup.showAtLocation((View) findViewById(R.id.module_mutual_activity_message_system_page), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	final void showAvatarRequiredDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("有头像才有对象，请先上传自己的头像。")
		.setPositiveButton("上传", new UploadClickListener(this)).show();
	}
	
	@Override
	protected void onReleaseResources() {
		if (mutualType == 1) {
			unregisterMessageReceiver();
		}
		// Releases the controller only if this page owns it, because a newer page may have
		// replaced the static field.
		if (listController != null && listController.owner == this) {
			listController.release();
			listController = null;
		}
		sharePopup = null;
		otherPopup = null;
		self = null;
		deleteToggleView = null;
		deleteAllView = null;
		deleteSelectedView = null;
		deleteLayout = null;
		deleteCallback = null;
		super.onReleaseResources();
	}

	// 刷新消息列表
	public static void refreshList() {
		if (listController != null) {
			listController.refresh(true, false, null);
		}
	}

	// 系统消息界面返回键的处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In delete mode any key, not only Back, leaves delete mode and is consumed.
		boolean result = true;
		if (inDeleteMode) {
			toggleDeleteMode();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver(this);
		JPushReceiver.registerMessageReceiver(this, messageReceiver, 1000);
	}

	public void unregisterMessageReceiver() {
		this.unregisterReceiver(messageReceiver);
	}


}
