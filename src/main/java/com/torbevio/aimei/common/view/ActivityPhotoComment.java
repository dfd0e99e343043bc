/*
 * Comment screen for one photo, chosen with the "user_id" and "position" extras from that user's
 * photoList, which is kept in UserManager. onCreate loads the photo's owner and the session user,
 * sets up text watching and sending on the comment input, and adds a PhotoCommentView that fills
 * comment_layout and loads the comments. Sending goes through submitComment, which shows a
 * progress dialog and runs a SubmitCommentTask with it. Every resume reloads the comment list.
 */
package com.torbevio.aimei.common.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.UserManager;

/**
 * 照片评论页面
 */
public class ActivityPhotoComment extends ActivityBase {

	final static String TAG = ActivityPhotoComment.class.getSimpleName();

    private RelativeLayout commentLayout;
    private RelativeLayout noDataLayout;

    private View backView;
    Button sendButton;
    EditText commentInput;

    private AsyncTask task = null;

    private int position;
    Dialog loadingDialog;
    
    PhotoCommentView commentView;
    
    private ImageLoader imageLoader;
    
    /**
     * Package-visible so the listeners, the load callback and the task, which all receive this
     * activity, can read the photo and user state.
     */
    User photoOwner;
    UserInfo user;
    int userId;
    String photoUrl;
    CommentItem currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_photo);

        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        userId = intent.getIntExtra("user_id", 0);
        // Both extras default to 0, so getUser has to return a user whose photoList has an entry
        // at position; otherwise the lines below throw.
        photoOwner = UserManager.getInstance().getUser(userId);
        user = LoveApplication.getInstance().getSession();
        // photoUrl and currentItem come from the same list entry, so they always describe the same
        // photo.
        photoUrl = ((CommentItem) photoOwner.photoList.get(position)).photo;
        currentItem = (CommentItem) photoOwner.photoList.get(position);
        
        // Has to run before the listeners are attached, because it assigns commentInput,
        // sendButton and backView.
        this.initViews();

        imageLoader = new ImageLoader(this, null, 5);
        imageLoader.setDefaultImage(DialogUtil.getDefaultImage(), 2);
        
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        sendButton.setOnClickListener(new CommentSendListener(this));

        backView.setVisibility(View.VISIBLE);

        backView.setOnClickListener(new CommentBackListener(this));
        
        // The view gets this activity twice, as its context and as its owner.
        commentView = new PhotoCommentView(this, this);
        // FILL_PARENT on both sides makes the comment view fill comment_layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        commentLayout.addView(commentView.getContentView(), params);
        
        commentView.setEmptyText("这么给力的照片咋没人评论呢");
        commentView.setLoadCallback(new CommentLoadCallback(this));
        commentView.refresh();
    }
    
    /**
     * Also runs straight after onCreate and after coming back from any other screen, reloading the
     * comments each time with refresh(true, false, null).
     */
    @Override
    protected void onResume() {
    	Logger.d(TAG, "onResume()");
        super.onResume();
        commentView.refresh(true, false, null);
    }
    
    private void initViews(){
        backView = this.findViewById(R.id.go_back);
        commentInput = (EditText) this.findViewById(R.id.comment_input_log);
        sendButton = (Button) this.findViewById(R.id.comment_send);
        commentLayout = (RelativeLayout) this.findViewById(R.id.comment_layout);
        noDataLayout = (RelativeLayout) this.findViewById(R.id.nodata_tips);
    }

    /**
     * 提交评论
     * @param commentStr 评论内容
     */
    final void submitComment(String commentStr) {
        // The dialog is stored in loadingDialog and given to SubmitCommentTask; this class never
        // dismisses it.
        loadingDialog = DialogUtil.showProgressDialog(this, "加载中", true);
        // Nothing blocks a second call while a task is running, so each call starts its own task
        // and dialog.
        new SubmitCommentTask(this, loadingDialog, commentStr).execute(new Void[0]);
    }

    @Override
    public void onBack(){
    	finish();
    }
    
}
