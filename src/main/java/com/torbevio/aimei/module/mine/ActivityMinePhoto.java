/*
 * Shows a user's photos full screen in a paging view, starting at the position given in the
 * intent, with comment, praise and status details for the current photo. The photo URLs come from
 * the photoList of the User found by the user_id extra. Own photos get the delete, status and
 * upload controls, and other users' photos get chat instead. loadPhoto and loadThumb take a pager
 * position and fetch the full image and its "_icon1" thumbnail through two separate ImageLoaders.
 * praisePhoto replaces any running PraiseTask. refreshThumbs rebuilds the URL list from the
 * session's photos. Results from the picture picker started by showPopup come back through
 * onActivityResult to SelectPicPopup.
 */
package com.torbevio.aimei.module.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.ActivityCollector;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.view.SelectPicPopup;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.User;
import com.torbevio.common.ViewPagerPlus;

import java.util.ArrayList;

public class ActivityMinePhoto extends FragmentActivity {
	
    static final String TAG = ActivityMinePhoto.class.getSimpleName();

	RelativeLayout praiseLayout;
	SelectPicPopup selectPicPopup;
	/**
	 * Raw list of photo URL strings indexed by pager position; filled by buildPhotoUrls and
	 * refilled in place by refreshThumbs.
	 */
	ArrayList photoUrls;
	
	User personInfo;
	UserInfo indexMine;
	CommentItem currentPhoto;
	ViewPagerPlus photoPager;
	
	ImageLoader imageLoader;
	private ImageLoader thumbLoader;
	
	PhotoPagerAdapter photoPagerAdapter;
	
	TextView imageNumText;
	
	int position;
	int userId;
	
	private TextView commentNumText;
	private RelativeLayout commentNumLayout;
	private RelativeLayout praiseNumBox;
	
	private View goBackButton;
	private View uploadButton;
	private View commentLayout;
	private View chatLayout;
	private View extraLayout1;
	View savePhotoLayout;
	private TextView photoStatusText;
	private TextView praiseNumText;
	private View extraLayout2;
	private View extraLayout3;
	private View deleteLayout;
	
	private AsyncTask loadTask = null;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MobclickAgent.onEvent(this, "ActivityMinePhoto");
		
		Intent intent = getIntent();
		// Both extras default to 0 when absent; position selects the first page shown and the
		// photo whose details are shown.
		position = intent.getIntExtra("position", 0);
		userId = intent.getIntExtra("user_id", 0);
		personInfo = UserManager.getInstance().getUser(userId);
		
        indexMine = LoveApplication.getInstance().getSession();
        // The extra key is read as spelled here, so a caller must use exactly this key to override
        // the default image from DialogUtil.
        int defaultImage = intent.getIntExtra("default_iamge", DialogUtil.getDefaultImage());
        photoUrls = buildPhotoUrls();
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int height = metrics.heightPixels;
        final int width = metrics.widthPixels;
        
        setContentView(R.layout.activity_mine_photo);
        
        bindViews();
        
        // The fullscreen flag is set on the window after the layout is in place.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        commentLayout.setOnClickListener(new CommentClickListener(this));
        chatLayout.setOnClickListener(new ChatClickListener(this));
        goBackButton.setOnClickListener(new CloseClickListener(this));
        uploadButton.setOnClickListener(new PhotoUploadClickListener(this));

        savePhotoLayout.setOnClickListener(new SavePhotoClickListener(this));
        praiseLayout.setOnClickListener(new PraiseClickListener(this));
        deleteLayout.setOnClickListener(new DeletePhotoClickListener(this));

        // Full-size images and thumbnails use separate ImageLoader instances, both with the same
        // default image.
        imageLoader = new ImageLoader(this);
        imageLoader.setDefaultImage(defaultImage, 0);
        
        thumbLoader = new ImageLoader(this);
        thumbLoader.setDefaultImage(defaultImage, 0);
        
        photoPagerAdapter = new PhotoPagerAdapter(this, getSupportFragmentManager());
        photoPager.setAdapter(photoPagerAdapter);
        // The margin of 80 is in pixels. The page is chosen before the page-change listener is
        // attached, so that listener does not receive this initial jump.
        photoPager.setPageMargin(80);
        photoPager.setCurrentItem(position);
        
        // The counter is one-based and its total comes from photoCount, not from the list size:
        // position 0 with photoCount 5 reads "1/5".
        imageNumText.setText(String.format("%d/%d", position + 1, personInfo.photoCount));
        
        photoPager.setOnPageChangeListener(new PhotoPageListener(this));
        
        // An empty photo list ends the activity. Otherwise the photo at the starting position
        // becomes currentPhoto, which onResume reads through showPhotoInfo.
        if (personInfo.photoList.size() <= 0) {
            finish();
        } else {
            currentPhoto = (CommentItem) personInfo.photoList.get(position);
        }
	}
	
	/**
	 * Derives the bottom bar from currentPhoto. A zero comment count hides the count with
	 * INVISIBLE, keeping its space, while a zero praise count uses GONE and resets the text to
	 * "0".
	 */
	protected void showPhotoInfo() {
	    
	    Logger.d(TAG, "showPhotoView, indexPersonPhoto.comment_num = " + currentPhoto.commentCount);
	    
	    if (currentPhoto.commentCount > 0) {
            commentNumLayout.setVisibility(View.VISIBLE);
	    } else {
            commentNumLayout.setVisibility(View.INVISIBLE);
	    }
        commentNumText.setText(currentPhoto.commentCount + "");
        
        if (currentPhoto.praiseCount <= 0) {
            praiseNumBox.setVisibility(View.GONE);
            praiseNumText.setText("0");
        } else {
            praiseNumText.setText(currentPhoto.praiseCount + "");
            praiseNumBox.setVisibility(View.VISIBLE);
        }
        
        Logger.d(TAG, "praise_en==" + currentPhoto.canPraise);
        photoStatusText.setText(currentPhoto.getStatusText());
        // praising is only offered for photos of other users that can still be praised
        if (currentPhoto.canPraise && currentPhoto.userId != indexMine.userId) {
            praiseLayout.setSelected(false);
        } else {
            praiseLayout.setSelected(true);
        }
	}

	/**
	 * Reads the session user's photoList rather than personInfo's. An empty list finishes the
	 * activity; otherwise the URL list is cleared and refilled in place before the adapter is told
	 * to refresh.
	 */
	final void refreshThumbs() {
		if (indexMine.photoList.size() == 0) {
            finish();
        } else {
            photoUrls.clear();
            for (int i = 0; i < indexMine.photoList.size(); i++) {
                photoUrls.add(((CommentItem) indexMine.photoList.get(i)).photo);
            }
            Logger.d(TAG, "mThumbStrings.size()" + photoUrls.size());
            photoPagerAdapter.notifyDataSetChanged();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Logger.d(TAG, "indexPersonPhoto.comment_num==" + currentPhoto.commentCount);
		showPhotoInfo();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Deregisters from ActivityCollector and drops the view references before the superclass
		// tears the activity down.
		ActivityCollector.getInstance().removeActivity(this);
		imageNumText = null;
		commentLayout = null;
		chatLayout = null;
		extraLayout1 = null;
		savePhotoLayout = null;
		praiseNumText = null;
		extraLayout2 = null;
		extraLayout3 = null;
		goBackButton = null;
		commentNumText = null;
		commentNumLayout = null;
		praiseLayout = null;
		deleteLayout = null;
		super.onDestroy();
	}

	/**
	 * At most one PraiseTask is kept: a running one is cancelled with interruption allowed before
	 * a new one starts. The praise control is disabled before the task runs; this method does not
	 * re-enable it.
	 */
	final void praisePhoto() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		praiseLayout.setEnabled(false);
		loadTask = new PraiseTask(this, this).execute(new Void[0]);
	}

	private void bindViews(){
		photoPager = (ViewPagerPlus) findViewById(R.id.pager);
		photoPager.setPagingEnabled(true);
		imageNumText = (TextView) findViewById(R.id.image_num);
		commentLayout = findViewById(R.id.layout_comment);
		chatLayout = findViewById(R.id.layout_chat);
		savePhotoLayout = findViewById(R.id.layout_save_photo);
		photoStatusText = (TextView) findViewById(R.id.layout_photo_status);
		goBackButton = findViewById(R.id.go_back);
		goBackButton.setVisibility(View.VISIBLE);
		uploadButton = findViewById(R.id.upload);
		deleteLayout = findViewById(R.id.layout_delete);
		commentNumText = (TextView) findViewById(R.id.comment_num);
		commentNumLayout = (RelativeLayout) findViewById(R.id.layout_comment_num);
		praiseLayout = (RelativeLayout) findViewById(R.id.layout_praise);
		praiseNumText = (TextView) findViewById(R.id.layout_praisenum);
		praiseNumBox = (RelativeLayout)findViewById(R.id.layout_praisenum_box);
		commentNumLayout.setVisibility(View.GONE);
		
		// own photos can be managed, other users' photos offer a chat instead
        if (userId == indexMine.userId) {
            chatLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            photoStatusText.setVisibility(View.VISIBLE);
            uploadButton.setVisibility(View.VISIBLE);
        } else {
            chatLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
            photoStatusText.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
        }
	}
	
    /**
     * Casts the stored entry to String; a position outside the list throws
     * IndexOutOfBoundsException from ArrayList.
     */
    public String getPhotoUrl(int position) {
        return (String) photoUrls.get(position);
    }

    public void loadPhoto(ImageView view, int position, ImageView thumbView) {
        // The callback gets the position and both image views, so it can act on the thumbnail once
        // the full image load reports back.
        PhotoLoadingListener callback = new PhotoLoadingListener(this, position, thumbView, view);
        String url = getPhotoUrl(position);
        imageLoader.loadWithCallback(url, view, callback);
    }
    
    public void loadThumb(ImageView view, int position) {
        // String.replace changes every ".jpg" in the URL: ".../a.jpg" becomes ".../a_icon1.jpg". A
        // URL without ".jpg" is loaded unchanged.
        String thumbUrl = getPhotoUrl(position).replace(".jpg", "_icon1.jpg");
        thumbLoader.load(thumbUrl, view);
    }
    
	protected boolean isLoading = false;
	
    /**
     * Builds a fresh list with one photo URL per entry of personInfo.photoList, in list order, so
     * URL indices match the photo indices.
     */
    public ArrayList buildPhotoUrls() {
        ArrayList photoUrls = new ArrayList();
        
        for (int i = 0; i < personInfo.photoList.size(); i++) {
            photoUrls.add(((CommentItem) personInfo.photoList.get(i)).photo);
        }
        return photoUrls;
    }

    protected void showPopup() {
        // The popup receives this activity, the value 1 and a PhotoAddCallback, and is anchored at
        // the bottom centre of the layout_bottom view.
        selectPicPopup = new SelectPicPopup(this, 1, new PhotoAddCallback(this));
        selectPicPopup.showAtLocation((View) findViewById(R.id.layout_bottom), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, this + ",onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, this + ",onActivityResult mWindowSelectPicPopup = " + selectPicPopup);
        // selectPicPopup stays null until showPopup has run; before that, results are passed only
        // to the superclass.
        if (selectPicPopup != null) {
            selectPicPopup.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
