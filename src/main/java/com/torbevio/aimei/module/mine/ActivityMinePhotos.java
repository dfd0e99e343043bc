/*
 * Shows the signed-in user's photos in a grid and lets them add new ones from a bottom pop-up
 * menu. onCreate takes the session user and shows the cached photo list at once through
 * reloadPhotos. It then starts LoadAlbumTask behind a progress dialog. Three parallel lists of
 * URL, status and id feed PhotoGridAdapter, and clearPhotoLists and addPhotoView keep each list
 * ending with one empty entry. Picture results come back through onActivityResult, and popupTarget
 * routes them to one of two SelectPicPopup menus.
 */
package com.torbevio.aimei.module.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.view.ActivityBase;
import com.torbevio.aimei.common.view.SelectPicPopup;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.CommentItem;

import java.util.ArrayList;

public class ActivityMinePhotos extends ActivityBase {

	protected static final String TAG = ActivityMinePhotos.class
			.getSimpleName();

	// 1 对应 photoPopup，0 对应 albumPopup
	int popupTarget = 1;
	UserInfo user;
	int columnCount = 3;
	/**
	 * The URL, status and id lists are parallel: index i in each describes the same photo, so they
	 * must change together. For example, two photos give each list a size of 3, with the last
	 * entry empty.
	 */
	ArrayList photoUrls;
	ArrayList photoStatuses;
	private ArrayList photoIds;

	ImageLoader photoManager;
	DisplayMetrics metrics;
	private GridView photoGrid;
	private PhotoGridAdapter adapter;
	private SelectPicPopup photoPopup;
	private View backButton;

	SelectPicPopup albumPopup;

	Handler handler = new PhotoHandler(this);

	/**
	 * 重新加载照片
	 */
	final void reloadPhotos() {
		// Resets the lists to a single empty entry, so repeated reloads do not append duplicates.
		clearPhotoLists();
		for (int i = 0; i < user.photoList.size(); i++) {
			addPhotoView(((CommentItem) user.photoList.get(i)).photo,
					((CommentItem) user.photoList.get(i)).photoStatus,
					((CommentItem) user.photoList.get(i)).id);
		}
		// addPhotoView already notifies for each photo. This final call also covers an empty
		// photoList, where nothing was added.
		adapter.notifyDataSetChanged();
	}

	public void clearPhotoLists() {
		photoUrls.clear();
		photoStatuses.clear();
		photoIds.clear();
		// The empty entry is the slot addPhotoView fills next. Without it, addPhotoView's set
		// calls would use index -1 on an empty list and throw.
		photoUrls.add("");
		photoStatuses.add("");
		photoIds.add("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.info(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_photos);
		MobclickAgent.onEvent(this, "ActivityMinePhotos");

		photoGrid = (GridView) findViewById(R.id.photos_all);

		backButton = findViewById(R.id.go_back);

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new PhotosBackClickListener(this));

		// 选择头像或照片的弹出菜单
		photoPopup = new SelectPicPopup(this, 1,
				new PhotoAddListener(this));

		albumPopup = new SelectPicPopup(this, 0,
				new PortraitEditCallback(this));

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// user must be set before line 116, since reloadPhotos reads user.photoList.
		user = LoveApplication.getInstance().getSession();
		// Same starting state as clearPhotoLists: each list holds only the empty trailing entry.
		photoUrls = new ArrayList();
		photoStatuses = new ArrayList();
		photoIds = new ArrayList();
		photoUrls.add("");
		photoStatuses.add("");
		photoIds.add("");

		photoManager = new ImageLoader(this);
		photoManager.init(DialogUtil.getScreenWidth(), 2);

		// The adapter must exist before reloadPhotos runs, because reloadPhotos calls
		// notifyDataSetChanged on it.
		adapter = new PhotoGridAdapter(this, this);
		photoGrid.setAdapter(adapter);
		photoGrid.setOnItemClickListener(new PhotoClickListener(this, this));
		photoGrid.setOnItemLongClickListener(new PhotoLongClickListener(this,
				this));

		// The cached list is put on screen first, and loadPhotos then starts LoadAlbumTask.
		user.photoList = MessageManager.getCachedPhotoList();
		reloadPhotos();
		loadPhotos();
	}

	public void loadPhotos() {
		Dialog dialog = DialogUtil.showProgressDialog(this, "加载中", true);
		new LoadAlbumTask(this, dialog, dialog).execute(new Void[0]);
	}

	protected void addPhotoView(String url, String status, String id) {
		Logger.debug(TAG, "addUserPhotoView, url = " + url);
		// Fills the trailing empty slot and appends a new one. For example, [""] becomes [url,
		// ""], so each size stays at photo count plus one.
		photoUrls.set(photoUrls.size() - 1, url);
		photoStatuses.set(photoStatuses.size() - 1, status);
		photoIds.set(photoIds.size() - 1, id);
		photoUrls.add(""); // 添加完照片后重新添加一个空字符串，这样就使photo number也加1
		photoStatuses.add(""); // 添加完照片后重新添加一个空字符串，这样就使photo number也加1
		photoIds.add(""); // 添加完照片后重新添加一个空字符串，这样就使photo number也加1
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示更新头像或照片的弹出菜单
	 */
	final void showPhotoPopup() {
		// Marks photoPopup as the target, so onActivityResult hands the picked picture to it.
		popupTarget = 1;
		photoPopup.showAtLocation((View) findViewById(R.id.acitvity_mine_photos),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 从照片或拍照获取数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results, such as a cancelled pick, are dropped entirely, and
		// super.onActivityResult is not called for them.
		if (resultCode == RESULT_OK) {
			if (photoPopup != null && popupTarget == 1) {
				photoPopup.handleActivityResult(requestCode, resultCode, data);
			}

			if (photoPopup != null && popupTarget == 0) {
				albumPopup.handleActivityResult(requestCode, resultCode, data);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBack() {
		finish();
	}

	/**
	 * 删除用户照片
	 */
	public static void deletePhoto(final Context context, final int position,
			final PhotoDoneCallback callback) {

		Dialog dialog = DialogUtil.showProgressDialog(context, "删除中", true);
		// Static, so a caller holding only a Context can start a delete. The task is given the
		// dialog, the photo position and the callback.
		new RemovePhotoTask(dialog, position, dialog, callback).execute(new Void[0]);

	}

	@Override
	protected void onResume() {
		Logger.info(TAG, "onResume");
		photoManager.resume();
		// Rebuilds the grid on every resume, so changes to user.photoList made while paused show up.
		reloadPhotos();
		super.onResume();
	};

	@Override
	protected void onPause() {
		Logger.info(TAG, "onPause");
		super.onPause();
		photoManager.pause();
	};

	@Override
	protected void onDestroy() {
		Logger.info(TAG, "onDestroy");
		if (photoManager != null) {
			photoManager.release();
		}
		// Both branches of onActivityResult test photoPopup, so after this no result is routed to
		// either menu.
		photoPopup = null;
		albumPopup = null;
		super.onDestroy();
	}

	/**
	 * 提示头像为空
	 */
	final void showUploadAvatarTip() {
		// The positive button hands off to ShowPopupListener, which is bound to this activity. The
		// dialog has no negative button.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("有头像才有对象，请先上传自己的头像。")
				.setPositiveButton("上传", new ShowPopupListener(this)).show();
	}

}
