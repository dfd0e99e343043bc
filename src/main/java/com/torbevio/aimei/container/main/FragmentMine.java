/*
 * Builds the "mine" profile page and keeps it in step with the session user. createView binds the
 * views, gives the nine menu tiles one size and hands the clicks to MenuClickListener. Each
 * onResume redraws the avatar, basic info, profile percentage and VIP icon, then starts
 * LoadAlbumTask, which calls back into showPhotoCount. The package-private activity and user
 * fields are shared with the listeners in this package. An avatar tap opens the SelectPicPopup,
 * whose AvatarUploadListener changes user and calls refreshAvatar.
 */
package com.torbevio.aimei.container.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.DimenUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.common.view.SelectPicPopup;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.DictEntry;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.common.LazyFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class FragmentMine extends LazyFragment
{
	/**
	 * Host activity, taken in onCreate. The package's listeners read it to build intents, dialogs
	 * and image loaders.
	 */
	Activity activity;

    private RelativeLayout attentionLayout;

    private RelativeLayout beAttentionLayout;

    private RelativeLayout accountLayout;

    private RelativeLayout mateLayout;

    private RelativeLayout settingLayout;

    private RelativeLayout passwordLayout;

    private RelativeLayout feedbackLayout;

    private RelativeLayout aboutLayout;

    private RelativeLayout logoutLayout;

    private RelativeLayout photoLayout;

    private RelativeLayout vipLayout;

    private RelativeLayout infoLayout;

    private TextView infoValueText;

    private TextView photoCountText;

    private TextView basicInfoText;

    private TextView cityInfoText;

    private TextView nicknameText;

    private TextView editPortraitText;

    private ImageView avatarView;

    private View avatarContainer;

    private ImageView vipIcon;

    /**
     * Session user, shared by reference. AvatarUploadListener changes its head fields and
     * LogoutConfirmListener logs it out. Every refresh method reads it.
     */
    UserInfo user;

    private SelectPicPopup menuPopup;

    /**
     * Holds the nine tiles that createView gives a common size.
     */
    private ArrayList menuItems = new ArrayList();

    private int userId;

    /**
     * Only passed through the saved state under "TestFragment:Content". Nothing else in this class
     * reads it.
     */
    private String savedContent = "???";

    private ImageLoader avatarLoader;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // The saved value is restored only when the bundle exists and has the key. Otherwise the
        // default stays.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("TestFragment:Content"))
        {
        	savedContent = savedInstanceState.getString("TestFragment:Content");
        }

        user = LoveApplication.getInstance().getSession();

        loadIfVisible(true);
    }
    
    /**
	 * 加载相册
	 */
	public void loadAlbum() {
		Dialog dialog = DialogUtil.showProgressDialog(activity, "加载中", true);
		dialog.dismiss();
		// The dialog is passed to LoadAlbumTask as its running-task object. On result code 0 the
		// task calls showPhotoCount.
		new LoadAlbumTask(this, dialog).execute(new Void[0]);
	}
	
	public void showPhotoCount() {
	    // Shows user.photoCount with the suffix 张. For example 5 becomes "5张".
	    photoCountText.setText(user.photoCount + "张");
	}

    @Override
    public void onResume()
    {
        super.onResume();
        Logger.debug("onResume", "onResume");
        // These steps read views bound in createView, so createView must have run first. The album
        // load comes last and finishes asynchronously.
        refreshAvatar();
        refreshBasicInfo();
        updateProfileProgress();
        loadAlbum();
        updateVipIcon();
    }

    public void updateVipIcon() {
        // Only vip == 1 gets the vip drawable. Any other value, including 0, shows vip_false.
        if (user.vip == 1) {
            vipIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.vip));
        } else {
            vipIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.vip_false));
        }
    }

    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);
        if (value) Logger.debug("setUserVisibleHint", "true");
        else Logger.debug("setUserVisibleHint", "false");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.container_main_fragment_mine, container, false);
        attentionLayout = (RelativeLayout) view.findViewById(R.id.mine_attention);
        beAttentionLayout = (RelativeLayout) view.findViewById(R.id.mine_beattention);
        accountLayout = (RelativeLayout) view.findViewById(R.id.mine_account);
        mateLayout = (RelativeLayout) view.findViewById(R.id.mine_mate);
        settingLayout = (RelativeLayout) view.findViewById(R.id.mine_setting);
        passwordLayout = (RelativeLayout) view.findViewById(R.id.mine_password);
        feedbackLayout = (RelativeLayout) view.findViewById(R.id.mine_feedback);
        aboutLayout = (RelativeLayout) view.findViewById(R.id.mine_about);
        logoutLayout = (RelativeLayout) view.findViewById(R.id.mine_logout);
        photoLayout = (RelativeLayout) view.findViewById(R.id.mine_photo);
        vipLayout = (RelativeLayout) view.findViewById(R.id.mine_vip);
        photoCountText = (TextView) view.findViewById(R.id.mine_photo_value);
        basicInfoText = (TextView) view.findViewById(R.id.basic_info);
        cityInfoText = (TextView) view.findViewById(R.id.city_info);
        nicknameText = (TextView) view.findViewById(R.id.nickname);
        infoLayout = (RelativeLayout) view.findViewById(R.id.mine_info);
        avatarView = (ImageView) view.findViewById(R.id.iv_person_protrait);
        avatarContainer = view.findViewById(R.id.layout_person_protrait);
        editPortraitText = (TextView) view.findViewById(R.id.edit_my_portrait);
        infoValueText = (TextView) view.findViewById(R.id.mine_info_value);
        vipIcon = (ImageView) view.findViewById(R.id.mine_vip_value);

        menuItems.add(attentionLayout);
        menuItems.add(beAttentionLayout);
        menuItems.add(accountLayout);
        menuItems.add(mateLayout);
        menuItems.add(settingLayout);
        menuItems.add(passwordLayout);
        menuItems.add(feedbackLayout);
        menuItems.add(aboutLayout);
        menuItems.add(logoutLayout);

        // Each tile is a third of the screen width and three quarters as tall. For example, 1080
        // px gives 360 by 270.
        int width = DimenUtil.getDisplayMetrics(activity).widthPixels * 1 / 3;

        for (Iterator iter = menuItems.iterator(); iter.hasNext();)
        {
            RelativeLayout layout = (RelativeLayout) iter.next();
            // The existing params object is changed in place, so the returned view is laid out
            // with these sizes.
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = width;
            params.height = width * 3 / 4;
        }

        // The popup gets an AvatarUploadListener, so a finished upload calls back into
        // refreshAvatar. showAvatarMenu and onActivityResult both work through this popup.
        menuPopup = new SelectPicPopup(this, 0, new AvatarUploadListener(this));

        bindClickListeners();
        return view;
    }

	public void refreshBasicInfo() {
		basicInfoText.setText(AppConstants.formatBasicInfo(user));

		nicknameText.setText(user.nickname);
		cityInfoText.setText(AppConstants.formatCity(user.provinceId,
				user.cityId));
	}

	public void refreshAvatar() {
		// The loader and the view state are rebuilt on every call, so a changed session user or a
		// new upload is picked up.
		userId = user.userId;

		avatarLoader = new ImageLoader(activity);
		avatarLoader.setOwnUser(userId, 2);
		String url = user.getAvatarUrl();
		String tip = user.getAvatarText();
		editPortraitText.setVisibility(View.VISIBLE);

		// If there is no avatar URL, the label shows "点击上传". If there is a URL but the avatar text
		// is null, the label is hidden. Otherwise the avatar text is shown.
		if (StringUtil.isEmpty(url)) {
			tip = "点击上传";
		} else {
			if (tip == null) {
				editPortraitText.setVisibility(View.GONE);
			}
		}
		editPortraitText.setText(tip);

		// A new listener is set on each call. Tapping the avatar opens the upload menu.
		avatarView.setOnClickListener(new AvatarClickListener(this));
		avatarLoader.display(url, avatarView, userId);
	}

    public void bindClickListeners()
    {
        // One listener serves all these tiles and tells them apart by view id.
        MenuClickListener clickListener = new MenuClickListener(this);
        attentionLayout.setOnClickListener(clickListener);
        beAttentionLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
        logoutLayout.setOnClickListener(clickListener);

        photoLayout.setOnClickListener(clickListener);
        vipLayout.setOnClickListener(clickListener);
        mateLayout.setOnClickListener(clickListener);
        infoLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("TestFragment:Content", savedContent);
    }

    final void showAvatarMenu() {
        // Anchors the popup to the activity's fragment_mine view, at the bottom and centred
        // horizontally.
        menuPopup.showAtLocation((View) activity.findViewById(R.id.fragment_mine),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The popup exists only once createView has run, hence the null check. Every result is
        // forwarded to it unchanged.
        if (menuPopup != null) {
            menuPopup.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onFirstVisible() {
    }

    /**
     * Update the profile filling progress, shown as a percentage of 12.
     */
    private void updateProfileProgress() {
        // The count starts at 1, so an empty profile shows 8% (100 / 12 truncates to 8). Each of
        // the eleven checks below adds one, up to 12.
        int total = 1;
        if (! StringUtil.isEmpty(DictEntry.getEducationName(user.educationId))) {
            total++;
        }
        if (! StringUtil.isEmpty(AppConstants.formatCity(user.provinceId, user.cityId))) {
            total++;
        }
        if (! StringUtil.isEmpty(user.signature)) {
            total++;
        }

        if (! StringUtil.isEmpty(user.birthday)) {
            total++;
        }
        if (! StringUtil.isEmpty(DictEntry.getIncomeName(user.monthlyIncomeId))) {
            total++;
        }

        if (! StringUtil.isEmpty(user.blood)) {
            total++;
        }
        if (user.height > 0) {
            total++;
        }
        if (user.weight > 0) {
            total++;
        }

        if (! StringUtil.isEmpty(DictEntry.getInterest(user.interest))) {
            total++;
        }
        if (! StringUtil.isEmpty(user.personality)) {
            total++;
        }

        if (! StringUtil.isEmpty(user.introduction)) {
            total++;
        }

        // The integer division happens before rint. For example, a total of 7 gives 700 / 12 = 58,
        // shown as "58%". A total of 12 gives 100%.
        int percent = (int) Math.rint(total * 100 / 12);
        infoValueText.setText(percent + "%");
    }
}
