/*
 * Shows the session user's attention list as the single page of a pager activity. getPageViews
 * supplies one AttentionPanel, whose loader reads user and whose adapter draws avatars through
 * imageLoader. The go_back view and onGoBack both close the activity, and onReleaseResources frees
 * the image loader before dropping the held references.
 */
package com.torbevio.aimei.module.friend;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.BasePager;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.view.ActivityPagerBase;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivityAttention extends ActivityPagerBase {
	// data
	UserInfo user;

	private AttentionPanel attentionList;
	ImageLoader imageLoader;
	private View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// imageLoader and user are assigned before super.onCreate because
		// AttentionListLoader.loadCache reads user and AttentionUserAdapter reads imageLoader, so
		// both must exist before any page is built or bound.
		this.imageLoader = new ImageLoader(this, null, 5);
		this.imageLoader.init(DialogUtil.getScreenWidth(), 2);
		this.user = LoveApplication.getInstance().getSession();
		super.onCreate(savedInstanceState);

		// UMENG
		MobclickAgent.onEvent(this, "ActivityBlackUser");

		// Looked up only after super.onCreate, since Android's findViewById finds nothing until a
		// content view is set.
		backButton = findViewById(R.id.go_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AttentionBackListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_attention;
	}

	@Override
	protected int[] getTabIds() {
		return new int[] { R.id.tv_title };
	}

	@Override
	protected List getPageViews() {
		List<BasePager> list = new ArrayList<BasePager>();

		attentionList = new AttentionPanel(this, this);
		attentionList.setEmptyText("没有一个感兴趣的么，\n\n是不是要求太高啦，适当降低要求吧~~");

		list.add(attentionList);

		return list;
	}

	@Override
	public void onGoBack() {
		finish();
	}

	@Override
	protected void onReleaseResources() {
		// release() must run while the field still holds the instance; the base cleanup runs last.
		imageLoader.release();
		imageLoader = null;

		backButton = null;

		user = null;
		attentionList = null;
		imageLoader = null;

		super.onReleaseResources();
	}

}
