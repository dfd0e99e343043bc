/*
 * Receives push broadcasts from the JPush SDK and turns custom messages into app chat messages. A
 * custom message is re-sent as an ordered broadcast on an app-private action. In-app receivers
 * registered through registerMessageReceiver can claim it by setting the result data to "OK".
 * Otherwise MessageResultReceiver calls back into the static helpers here to parse, store and
 * announce it. parseMessage also updates shared session state (contact profiles, new contacts,
 * gift notices), and saveMessage updates the in-memory conversation, so both must run where the
 * session already exists.
 */
package com.torbevio.aimei.common.thirdparty;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;

import com.torbevio.aimei.AppConfig;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.report.StatsReporter;
import com.torbevio.aimei.common.util.DimenUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.container.launch.ActivityLaunch;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.data.model.ChatNotice;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.UserInfoFetcher;
import com.torbevio.aimei.net.user.UserManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public  class JPushReceiver extends BroadcastReceiver {
	static final String TAG = JPushReceiver.class.getSimpleName();

	/**
	 * Only the custom-message action leads to any work; registration, notification and rich-push
	 * actions are just logged, and an intent without extras is ignored entirely.
	 */
	@Override public void onReceive(Context context, Intent intent) {
		Logger.d(TAG, "onReceive - " + intent.getAction());
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Logger.d(TAG, "aimei_extras: " + bundleToString(bundle));
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Logger.d(TAG, "接收Registration Id : " + regId);
			} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Logger.d(TAG, "接收UnRegistration Id : " + regId);
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				Logger.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
				handleMessage(context, bundle);
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				Logger.d(TAG, "接收到推送下来的通知");
				int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				Logger.d(TAG, "接收到推送下来的通知的ID: " + notificationId);
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				Logger.d(TAG, "用户点击打开了通知");
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				Logger.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			} else {
				Logger.d(TAG, "Unhandled intent - " + intent.getAction());
			}
		}
	}

	/**
	 * Builds a log-only dump of the extras, one "key, value" line per entry.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key: bundle.keySet()) {
			// The notification ID is read with getInt because getString yields null for a
			// non-string value; every other key is assumed to hold a string.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Repackages the pushed text and its JSON extras under the app-private action, limited to this
	 * package, so that only receivers inside the app see it.
	 */
	private void handleMessage(Context context, Bundle bundle) {
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

		final Intent broadcastIntent = new Intent("com.torbevio.aimei.util.thirdparty.MESSAGE_RECEIVED_ACTION");
		broadcastIntent.setPackage(context.getPackageName());
		broadcastIntent.putExtra("message", message);
		// Extras are attached only when they parse as a non-empty JSON object; malformed JSON is
		// dropped silently, so parseMessage later sees no extras and returns null.
		if (!StringUtil.isEmpty(extras)) {
			try {
				JSONObject json = new JSONObject(extras);
				if (json != null && json.length() > 0) {
					broadcastIntent.putExtra("extras", extras);
				}
			} catch (JSONException e) {
			}
		}

		// The ordered broadcast lets higher-priority receivers run first; MessageResultReceiver
		// runs last and reads the final result data, starting from code -1 and no data.
		context.sendOrderedBroadcast(broadcastIntent, null, new MessageResultReceiver(this), null, -1, null, null);
	}

	/**
	 * Fakes a pushed custom message from user fromId by filling the same extras keys JPush uses,
	 * then broadcasts it after delay milliseconds.
	 */
	public static void sendTestMessage(Context context, String key, long delay, int fromId) {
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		intent.setPackage(context.getPackageName());
		intent.putExtra("cn.jpush.android.TITLE", "觅觅");
		intent.putExtra("cn.jpush.android.MESSAGE", key);
		intent.putExtra("cn.jpush.android.EXTRA", "{\"city_id\":\"-1\",\"vip\":\"1\",\"time\":" + System.currentTimeMillis() + ",\"height\":\"165\",\"nickname\":\"觅觅\",\"payed\":\"1\",\"age\":\"20\",\"msg_id\":" + System.currentTimeMillis() +",\"user_id\":\"-1000\",\"friend_id\":\"" + fromId + "\",\"personality\":\"[20,31,35]\",\"type\":\"0\"}");
		intent.putExtra("cn.jpush.android.APPKEY", DimenUtil.getMetaData(context, "JPUSH_APPKEY"));
		intent.putExtra("cn.jpush.android.CONTENT_TYPE", "");
		// A negative delay is clamped to 0, so the broadcast is posted to run as soon as possible.
		if (delay < 0)
			delay = 0;
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from a thread that has one, such as the main thread.
		new Handler().postDelayed(new BroadcastRunnable(context, intent), delay);
	}

	/**
	 * Stores msg with the given unread status and mirrors it into the in-memory conversation for
	 * its type and sender; returns false when the DAO reports -1.
	 */
	public static boolean saveMessage(final ChatMessage msg, int unreadStatus) {
		msg.unreadStatus = unreadStatus;
		boolean savedMsg = true;
		Conversation chat = MessageManager.getConversation(msg.type, msg.userId, null);
		if (msg.type == 0 || msg.type == -1000 || msg.type == 2 || msg.type == 1 || msg.type == 13 || msg.type == 14) {
			msg.id = new MessageDao().saveMessage(msg);
		} else {
			msg.id = new MessageDao().saveMessage(msg);
		}
		Logger.e(TAG, "insert new data ,type = " + msg.type + " ,msg.id = "
		        + msg.id);
		// Only a stored message joins the conversation; an unread status of 1 adds one to the
		// unread count, and lastTime follows the new message's time.
		if (msg.id != -1) {
			chat.messages.add(msg);
			if (unreadStatus == 1) {
				chat.unreadCount++;
			}
			chat.lastTime = msg.time;
		} else {
			savedMsg = false;
		}
		return savedMsg;
	}


	/**
	 * Reads back the "message" and "extras" extras that handleMessage put into the broadcast.
	 */
	public static ChatMessage fromIntent(Intent intent) {
		return parseMessage(intent.getStringExtra("message"), intent.getStringExtra("extras"));
	}


	/**
	 * Whitelist of payload types a pushed message may carry; anything else is discarded by
	 * parseMessage.
	 */
	private static boolean isSupportedType(int type) {
		return type == 0 || type == 1 || type == 2 || type == 3
			   || type == 4 || type == 6 || type == 7
			   || type == 8 || type == 13 || type == 14;
	}

	/**
	 * Returns null when extras are empty, lack "type" or "user_id", name an unsupported type, or
	 * fail to parse. Otherwise it fills the message, refreshes the sender's cached profile and may
	 * add to the session's new contacts or notices.
	 */
	private static ChatMessage parseMessage(String message, String extras) {
		ChatMessage msg = null;
		Logger.d(TAG, "message = " + message + ";extras = " + extras);
		if (!StringUtil.isEmpty(extras)) {
			try {
				msg = new ChatMessage();
				msg.content = message;
				JSONObject json = new JSONObject(extras);
				// Both keys are required; the other fields fall back to the defaults of the opt*
				// getters (0 or an empty string).
				if (!json.has("type") || !json.has("user_id"))
					return null;
				if (!json.has("friend_id")) {
					// A payload without "friend_id" is taken as addressed to the logged-in user.
					msg.friendId = LoveApplication.getInstance().getSession().userId;
				} else {
					msg.friendId = json.getInt("friend_id");
				}
				msg.type = json.getInt("type");
				// The type is checked before the service-account remap below, so -1000 can only
				// come from that remap.
				if (!isSupportedType(msg.type)) {
					return null;
				}
				msg.userId = json.getInt("user_id");
				msg.time = json.optLong("time");
				msg.msgId = json.optInt("msg_id");
				msg.paid = json.optInt("payed");
				if (msg.type == 1) {
					msg.extra = json.optString("arg01");
				} else if (msg.type == 0) {
					msg.extra = json.optString("arg03");
				}
				msg.arg02 = json.optInt("arg02");
				msg.uuid = json.optString("uuid");
				// The contact object is updated in place from the payload and then persisted, so
				// fields missing from the payload overwrite cached values with 0 or "".
				User contact = UserManager.getInstance().getUser(msg.userId);
				contact.nickname = json.optString("nickname");
				contact.headUrl = json.optString("head_url");
				contact.age = json.optString("age");//yearsold
				contact.height = json.optInt("height"); //height
				contact.cityId = json.optInt("city_id");
				contact.personality = json.optString("personality");//personality
				contact.vip = json.optInt("vip");
				contact.sex = json.optInt("sex");
				// An arg02 of 1 asks for a delivery report carrying the message's uuid, type,
				// sender, receiver and content.
				if (msg.arg02 == 1) {
					StatsReporter.report(msg.uuid, msg.type, msg.userId, msg.friendId, msg.content);
				}
				// 服务窗账号
				if (AppConstants.SERVICE_USER_ID == msg.userId) {
					msg.type = -1000;
					contact.vip = AppConstants.SERVICE_VIP;
					// 十年
					contact.vipTime = "" + (System.currentTimeMillis() + 316224000000L);
				}
				// Missing IDs and times are filled from the clock; the ID is the current
				// millisecond count truncated to an int.
				if (msg.msgId == 0) {
					msg.msgId = (int) System.currentTimeMillis();
				}
				if (msg.time == 0) {
					msg.time = System.currentTimeMillis();
				}
				UserInfoFetcher.persistAllProfiles(contact);
				UserInfo session = LoveApplication.getInstance().getSession();
				// Type 3 adds the sender to the session's new contacts once, marking them with
				// state 0; a repeated type 3 from a known contact changes nothing.
				if (msg.type == 3 && !session.newContacts.contains(contact)) {
					session.newContacts.add(contact);
					contact.state = 0;
				} else if (msg.type == 1) {
					boolean foundNotice = false;
					for (ChatNotice n : session.notices) {
						if (n.id == msg.msgId) {
							foundNotice = true;
							break;
						}
					}
					if (!foundNotice) {
						ChatNotice notice = new ChatNotice();
						notice.id = msg.msgId;
						notice.userId = msg.userId;
						notice.headUrl = contact.headUrl;
						notice.unread = 1;
						session.notices.add(notice);
					}
				}
				// Status 1 is set only after the payload has been fully processed; any exception
				// above discards the whole message.
				msg.status = 1;
			} catch (Exception e) {
				Logger.exception(e);
				msg = null;
			}
		}
		return msg;
	}

	/**
	 * Notification IDs are message types, so this removes the single notification shown for that
	 * type.
	 */
	public static void cancelNotification(int type) {
		NotificationManager nm = (NotificationManager) LoveApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(type);
	}

	/**
	 * Keeps one notification per message type, titled with that type's unread count, or removes it
	 * when nothing is unread.
	 */
	public static void showNotification(ChatMessage msg) {
		NotificationManager nm = (NotificationManager) LoveApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		User contact = UserManager.getInstance().getUser(msg.userId);
		notification.icon = R.drawable.ic_launcher;
		int type = msg.type;
		int size = MessageManager.getUnreadCount(type);
		// For example, a type-1 message with 3 unread gifts gives the text "3份礼物等待签收~~"; other
		// types fall back to the generic letter wording.
		if (size <= 0) {
			nm.cancel(type);
		} else {
			String tickerText = "条来信等待查阅~~";
			if (type == 1) {
				tickerText = "份礼物等待签收~~";
			} else if (type == 2) {
				tickerText = "条真情告白等待倾听~~";
			} else if (type == -1000) {
				tickerText = "条通知等待查阅~~";
			}
			notification.tickerText = size + tickerText;
			if (MessageManager.getIndexMine().vibrateEnabled) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
			if (MessageManager.getIndexMine().soundEnabled) {
				notification.sound = Uri.parse("android.resource://" + LoveApplication.getInstance().getApplicationContext().getPackageName() + "/2131099648");
			}
			notification.audioStreamType = -1;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Intent notificationIntent = new Intent(LoveApplication.getInstance(), ActivityLaunch.class);
			notificationIntent.putExtra("launch_type", 3);
			notificationIntent.putExtra("type", type);
			notificationIntent.putExtra("user_id", msg.userId);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The request code is the sender's user ID and FLAG_UPDATE_CURRENT refreshes the
			// extras, so one sender's pending intent is reused with the newest type and user ID.
			PendingIntent contentIntent = PendingIntent.getActivity(LoveApplication.getInstance(), contact.userId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// The fields set on the legacy Notification carry over into the rebuilt one, which
			// adds the title and tap action; notifying with the type as ID replaces the previous
			// one of that type.
			notification = Notification.Builder.recoverBuilder(LoveApplication.getInstance(), notification).setContentTitle(size + tickerText).setContentIntent(contentIntent).build();
			nm.notify(type, notification);
		}
	}

	/**
	 * Tells the user about a message: 0 (app in the background) posts the notification, otherwise
	 * only the sound and vibration the session's settings allow.
	 */
	public static void notifyMessage(ChatMessage msg, int foreground) {
		if (foreground == 0) {
			showNotification(msg);
			return;
		}
		Context context = LoveApplication.getInstance().getApplicationContext();
		if (MessageManager.getIndexMine().soundEnabled) {
			// In the foreground only the bundled notify sound plays, if it can be loaded; no
			// notification is posted.
			Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify);
			Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
			if (ringtone != null)
				ringtone.play();
		}
		if (MessageManager.getIndexMine().vibrateEnabled) {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
		}
	}

	/**
	 * A paid message from a user marks every unpaid message in the type-0 conversation with that
	 * user as paid and saves each one again.
	 */
	public static void syncPaidMessages(ChatMessage msg) {
		if (msg.paid == 1) {
			Conversation chat = MessageManager.getConversation(0, msg.userId, null);
			ArrayList<ChatMessage> msgs = chat.messages;
			MessageDao dao = new MessageDao();
			for (ChatMessage m: msgs) {
				if (m.paid == 0) {
					m.paid = 1;
					dao.saveMessage(m);
				}
			}
		}
	}

	/**
	 * The priority sets where the receiver runs in the ordered message broadcast; a receiver that
	 * sets the result data to "OK" stops MessageResultReceiver from storing and announcing the
	 * message.
	 */
	public static void registerMessageReceiver(Context context, BroadcastReceiver receiver, int priority) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.setPriority(priority);
		intentFilter.addAction("com.torbevio.aimei.util.thirdparty.MESSAGE_RECEIVED_ACTION");
		context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * In debug builds the app key is only overwritten in the ApplicationInfo copy that is fetched
	 * here, and then logged.
	 */
	public static void initJPush(Context context, String uid) {
		Logger.d(TAG, "initJPush");
		if (AppConfig.DEBUG) {
			try {
				ApplicationInfo ai = LoveApplication.getInstance().getPackageManager().getApplicationInfo(LoveApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
				ai.metaData.putString("JPUSH_APPKEY", "YOUR_JPUSH_APPKEY");
				Logger.d(TAG, "JPUSH_APPKEY: " + ai.metaData.getString("JPUSH_APPKEY"));
			} catch (PackageManager.NameNotFoundException e) {
			    Logger.exception(e);
			}
		}
		JPushInterface.setDebugMode(AppConfig.DEBUG);
		JPushInterface.init(context);
		// A push service stopped earlier by stopJPush is resumed, so logging in again re-enables
		// push.
		if (JPushInterface.isPushStopped(context)) {
			JPushInterface.resumePush(context);
		}
		// The user ID becomes the push alias, so that pushes can be addressed to this user.
		setPushAlias(uid, context);
	}

	/**
	 * The context argument is not used; the alias is set with the application context, and
	 * AliasResultCallback logs the outcome.
	 */
	public static void setPushAlias(String uid, Context context) {
		Logger.d(TAG, "alias = " + uid);
		JPushInterface.setAlias(LoveApplication.getInstance().getApplicationContext(), uid, new AliasResultCallback());		
	}

	public static void stopJPush(Context context) {
		Logger.d(TAG, "stopJPush");
		JPushInterface.stopPush(context);
	}
}
