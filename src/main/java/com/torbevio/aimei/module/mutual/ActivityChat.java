/*
 * A one-to-one chat screen with the peer whose id arrives in the "user_id" extra. onCreate loads
 * the session user and the peer, keeps the conversation's message list, wires the views and
 * listeners, builds a face pager of three grids, and starts one avatar loader for each side.
 * onResume marks unread messages read, saves each, and refreshes the main message tab. sendMessage
 * checks the text, adds the message to the list, shows it, then starts SendMessageTask. The static
 * current lets isActive and finishIfActive reach the live screen; it is set in onCreate and
 * onResume and cleared in releaseResources, which also unregisters the receiver registered in
 * onCreate.
 */
package com.torbevio.aimei.module.mutual;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.image.ImageRecycler;
import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.common.util.AsyncTaskComponent;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.container.main.ActivityMain;
import com.torbevio.aimei.data.resource.FaceResources;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.common.ViewPagerPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ActivityChat extends AsyncTaskComponent.AsyncTaskActivity {

	static final String TAG = ActivityChat.class.getSimpleName();
	private View backButton;
	private TextView nicknameView;
	ImageLoader peerLoader;
	ImageLoader selfLoader;
	EditText inputEdit;
	// 发送消息的按钮
	TextView sendButton;
	ChatMessageAdapter chatAdapter;
	private View messageInputTypeView;
	ListView messageListView;
	/**
	 * The last stored message between peer and self, loaded as the final step of onCreate.
	 */
	ChatMessage sendRecord;
	private Conversation conversation;
	private Bitmap avatarBitmap;
	private GridView faceGridOne;
	private GridView faceGridTwo;
	private GridView faceGridThree;
	ViewPagerPlus facePager;
	/**
	 * The live chat screen, read by the static isActive and finishIfActive; null once
	 * releaseResources has run.
	 */
	static private ActivityChat current;
	private ChatReceiver chatReceiver;
	User peer;
	MessageDao messageDao;
	/**
	 * The same list object as conversation.messages, so changes made through it reach that
	 * conversation object as well.
	 */
	ArrayList messageList;
	UserInfo self;
	View pageSelectView;
	/**
	 * The three face grids in page order, filled by initFacePager.
	 */
	ArrayList faceGrids;
	ImageView pageIndicatorOne;
	ImageView pageIndicatorTwo;
	ImageView pageIndicatorThree;
	private View homePageButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// 记录聊天界面打开的次数
		MobclickAgent.onEvent(this, "openMessage");

		Logger.info(TAG, "onCreate");
				
		// Set first so that isActive reports true for the whole setup.
		current = this;

		// 目标用户的id
		Bundle bundle = this.getIntent().getExtras();
		// Bundle.getInt returns 0 when the "user_id" key is absent.
		int userId = bundle.getInt("user_id");

		self = LoveApplication.getInstance().getSession();
		peer = UserManager.getInstance().getUser(userId);
		Logger.debug(TAG, "mIndexFriend = " + peer.toString());

		// The conversation is looked up by type 0 and the peer's id.
		conversation = MessageManager.getConversation(0, peer.userId, null);
		messageList = conversation.messages;
		messageDao = new MessageDao();
		
		setContentView(R.layout.module_chat_activity_chat);

		messageListView = (ListView) findViewById(R.id.listview_chat);		
		backButton = findViewById(R.id.go_back);
		backButton.setVisibility(View.VISIBLE);
		// 表情页和对应的指示
		facePager = (ViewPagerPlus) findViewById(R.id.chat_bottom_face);
		pageSelectView = findViewById(R.id.page_select);		
		pageIndicatorOne = (ImageView) findViewById(R.id.page0_select);
		pageIndicatorTwo = (ImageView) findViewById(R.id.page1_select);
		pageIndicatorThree = (ImageView) findViewById(R.id.page2_select);
		messageInputTypeView = findViewById(R.id.message_input_type);
		homePageButton = findViewById(R.id.tv_show_home_page);
		// 动态注册chatReceiver
		registerChatReceiver();
		
		// 用户名称
		nicknameView = (TextView) findViewById(R.id.friend_nickname);
		Logger.info(TAG, "mIndexFriend.nickname==" + peer.nickname);
		nicknameView.setText(peer.nickname);

		backButton.setOnClickListener(new ChatBackClickListener(this));
		
		homePageButton.setOnClickListener(new ChatOptionClickListener(this, userId));

		facePager.setVisibility(View.GONE);
		pageSelectView.setVisibility(View.GONE);
		
		messageInputTypeView.setOnClickListener(new EmojiToggleListener(this));

		messageListView.setDivider(null);
		messageListView.setOnItemLongClickListener(new ChatLongClickListener(this));
		// 设置消息的适配器
		chatAdapter = new ChatMessageAdapter(this);
		messageListView.setAdapter(chatAdapter);
		// Scrolls to the last row, where the newest message sits.
		messageListView.setSelection(chatAdapter.getCount()-1);

		selfLoader = new ImageLoader(this, 5);
		selfLoader.setDefaultImage(self.getDefaultIconRes(), 2);
		selfLoader.load(self.getAvatarUrl(), 2);

		peerLoader = new ImageLoader(this, 5);
		peerLoader.setDefaultImage(peer.getDefaultIconRes(), 2);
		peerLoader.load(peer.getAvatarUrl(), 2);

		inputEdit = (EditText) findViewById(R.id.chat_input_log);

		sendButton = (TextView) findViewById(R.id.send);
		
		messageListView.setStackFromBottom(false);
		// 消息输入框的触摸与输入监听
		inputEdit.setOnTouchListener(new ChatTouchListener(this));
		inputEdit.addTextChangedListener(new ChatInputWatcher(this));
		
		// Must run after facePager is found above, because it sets the pager's adapter and
		// listener.
		initFacePager();

		sendRecord = messageDao.findLastMessage(peer.userId, self.userId);
		
	}
	
	/**
	 * Builds the three grids and adds them to faceGrids in page order before the adapter and page
	 * listener are set on the pager.
	 */
	private void initFacePager() {
		faceGrids = new ArrayList();
		
		// 三个页面，分别存放不同的表情图
		faceGridOne = createFaceGrid(FaceResources.faceIdsPageOne, FaceResources.faceNamesPageOne);
		faceGridTwo = createFaceGrid(FaceResources.faceIdsPageTwo, FaceResources.faceNamesPageTwo);
		faceGridThree = createFaceGrid(FaceResources.faceIdsPageThree, FaceResources.faceNamesPageThree);
		faceGrids.add(faceGridOne);
		faceGrids.add(faceGridTwo);
		faceGrids.add(faceGridThree);
		
		facePager.setAdapter(new ChatPagerAdapter(this));
		facePager.setPagingEnabled(true);
		facePager.setOnPageChangeListener(new FacePageChangeListener(this));
	}	


	// 创建一页表情网格
	private GridView createFaceGrid(int[] faceIds, String[] faceNames) {
		// Each grid's click listener gets the same id and name arrays as its adapter, so a tapped
		// cell can be matched to its face.
		GridView faceGrid = (GridView) getLayoutInflater().inflate(R.layout.view_face_grid, null);
		faceGrid.setAdapter(createFaceAdapter(faceIds));
		faceGrid.setOnItemClickListener(new EmojiItemClickListener(this, faceIds, faceNames));
		return faceGrid;
	}
	
	// 动态生成24个表情的适配器
	private SimpleAdapter createFaceAdapter(int[] faceIds) {
		// Reads exactly the first 24 ids; an array with fewer than 24 entries throws
		// ArrayIndexOutOfBoundsException. Each row is a map whose "image" key is bound to
		// R.id.image in R.layout.singleface.
		List list = new ArrayList();
		for (int idx = 0; idx < 24; ++idx) {
			Map map = new HashMap();			
			map.put("image", faceIds[idx]);
			list.add(map);
		}
		return new SimpleAdapter(this, list, R.layout.singleface, 
				new String[] { "image" }, new int[] { R.id.image });
	}	

	/**
	 * Zeroes the unread count and saves only the messages whose unreadStatus is 1. For example,
	 * statuses 1, 0, 1 give two saves and leave all three at 0.
	 */
	private void markMessagesRead() {
		conversation.unreadCount = 0;
		for (ChatMessage message : (ArrayList<ChatMessage>)messageList) {
			if (message.unreadStatus == 1) {
				message.unreadStatus = 0;
				messageDao.saveMessage(message);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The messages are marked read before the redraw and before updateMessageTab, so both see
		// the cleared state.
		markMessagesRead(); // 将当前查看聊天信息已读
		JPushReceiver.cancelNotification(0);
		chatAdapter.notifyDataSetChanged();
		// Set again so that current points at this screen each time it comes back to the front.
		current = this;
		ActivityMain.updateMessageTab();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void releaseResources() {
		// Unregisters the receiver from registerChatReceiver and releases both loaders. Nulling
		// current afterwards makes isActive return false.
		unregisterChatReceiver();
		peerLoader.release();
		selfLoader.release();	
		ImageRecycler.recycle(avatarBitmap);
		messageListView = null;
		inputEdit = null;
		sendButton = null;
		nicknameView = null;
		backButton = null;
		messageInputTypeView = null;
		facePager = null;
		pageSelectView = null;
		faceGridOne = null;
		faceGridTwo = null;
		faceGridThree = null;
		pageIndicatorOne = null;
		pageIndicatorTwo = null;
		pageIndicatorThree = null;
		messageDao = null;
		current = null;
		super.releaseResources();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.debug(TAG, "onKeyDown, keyCode = " + keyCode);
		// The first Back only hides the face pager and its page indicator, and the second Back
		// finishes. Other keys go on to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While the face pager is open, Back only hides the pager and its indicator and still
			// consumes the key.
			if (facePager.getVisibility() == View.VISIBLE) {
				facePager.setVisibility(View.GONE);
				pageSelectView.setVisibility(View.GONE);
			} else {
				// The log reads the same conversation through the session's message map at index
				// 0, keyed by the peer's id.
				Logger.debug(TAG, "finish(), unread_messages_number = " + ((Conversation)((Map)self.mapMessagesList.get(0)).get(peer.userId)).unreadCount);
				finish();
			}
			break;
		default:
			// Every key other than Back resets stack-from-bottom, then passes to super.
			messageListView.setStackFromBottom(false);
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}
	
	
	public void registerChatReceiver() {
		chatReceiver = new ChatReceiver(this);
		// Paired with unregisterChatReceiver, which releaseResources calls.
		JPushReceiver.registerMessageReceiver(this, chatReceiver, 1000);
	}
	
	public void unregisterChatReceiver() {
		this.unregisterReceiver(chatReceiver);
	}
	
	@Override
	public void onGoBack() {
		finish();		
	}

	
	/**
	 * Each call makes a new java.util.Timer, whose own background thread runs ChatTimerTask after
	 * 500 ms.
	 */
	void scheduleDelayed(boolean panelShown) {
		new Timer().schedule(new ChatTimerTask(this, panelShown), 500);
	}
	
	/**
	 * Moves every message with paid 0 to 1, saves each one, then redraws the list once.
	 */
	final void updatePayStatus() {		
		Logger.debug(TAG, "updatePayStatus");
		for (ChatMessage message : (ArrayList<ChatMessage>) messageList) {
			if (message.paid == 0) {
				message.paid = 1;
				messageDao.saveMessage(message);
			}
		}
		chatAdapter.notifyDataSetChanged();
	}
	
	final String getNickname(boolean isMe) {		
		if (isMe) {
			return (self.nickname);
		} else {
			return (peer.nickname);
		}
	}
	
	/**
	 * Empty text and text longer than 50 characters each show a toast and stop. For example, 51
	 * characters are rejected and 50 are accepted. Rejected text stays in the input box.
	 */
	void sendMessage(String str) {
		messageListView.setStackFromBottom(false);
		if (StringUtil.isEmpty(str)) {
			DialogUtil.showToast("输入信息不能为空");
			return;
		}
		if (str.length() > 50) {
			Logger.debug(TAG, "str.length() = " + str.length()); 
			DialogUtil.showToast("输入信息太长");
			return;
		}

		ChatMessage message = new ChatMessage();
		// The box is cleared only after the text has passed both checks.
		inputEdit.setText("");
		message.userId = self.userId;
		message.friendId = peer.userId;
		message.content = str;
		message.time = System.currentTimeMillis();
		message.direction = 0;
		message.unreadStatus = 0; // 已读
		message.type = 0;
		message.paid = 1;
		// The message is added to the shared list and shown before SendMessageTask runs, so it
		// appears at once as outgoing (direction 0), read, with paid 1.
		messageList.add(message);
		chatAdapter.notifyDataSetChanged();
		new SendMessageTask(this, this, message).execute();
	}
	
	/**
	 * True from onCreate until releaseResources clears current.
	 */
	public static boolean isActive() {
		if (current != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Does nothing when no chat screen is live.
	 */
	public static void finishIfActive() {
		if (current != null) {
			current.finish();
		}
	}

}
