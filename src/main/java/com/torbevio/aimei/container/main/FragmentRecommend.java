/*
 * Shows recommended users as pages of an image pager and acts on the user bound last. onCreate
 * creates the pager helper and starts LoadRecommendTask. createView inflates the helper's layout
 * and wires the chat, say-hi and attention buttons to listeners that call back into this fragment.
 * Binding a page copies that user into currentItem and currentUserId and sets the attention label,
 * and sayHi reads currentUserId.
 */
package com.torbevio.aimei.container.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.view.ActivityImageViewPager;
import com.torbevio.aimei.net.model.RecommendUser;
import com.torbevio.aimei.module.personhome.SayHiLimiter;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.common.LazyFragment;

import java.util.ArrayList;

/**
 * Pages through recommended users. The chat, say-hi and attention buttons act on the user whose
 * page is shown.
 */
public class FragmentRecommend extends LazyFragment {
    static final String TAG = FragmentRecommend.class.getSimpleName();

    private ProgressDialog progressDialog;
    /**
     * Raw list of RecommendUser elements. bindImage and bindIndicator cast the element at the page
     * position.
     */
    ArrayList recommendList;
    ImageLoader imageHelper;
    ImgeViewPage imageViewPage;
    Activity activity;
    private View sayHiButton;
    private View messageButton;
    private View attentionButton;
    TextView attentionValue;
    RecommendUser currentItem;

    int currentUserId;

    /**
     * An inner class, so its bind callbacks can read recommendList, imageHelper and the label
     * fields of the enclosing fragment.
     */
    public class ImgeViewPage extends ActivityImageViewPager {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_recommend;
        }

        @Override
        protected void bindImage(int position, ImageView iv) {

            // These fields are read by sayHi and the buttons. The pager binds the visible page
            // again when it becomes current, so they follow the visible user.
            currentItem = (RecommendUser) recommendList.get(position);
            currentUserId = ((RecommendUser) recommendList.get(position)).userId;

            // An attentionState of 0 shows the unattention text with the view selected. Any other
            // value shows the attention text unselected.
            if (((RecommendUser) recommendList.get(position)).attentionState == 0) {
                attentionValue.setText(R.string.unattention);
                attentionValue.setSelected(true);
            } else {
                attentionValue.setText(R.string.attention);
                attentionValue.setSelected(false);
            }

            imageHelper.displayImage(position, iv);
        }

        @Override
        protected void bindIndicator(int position, ImageView btnIndicatorPhoto) {
            // For a page's indicator view, this opens the profile of that page's user through
            // DialogUtil.
            DialogUtil.openUserProfile(activity, ((RecommendUser) recommendList.get(position)).userId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must exist before createView runs, which reads the layout id from it.
        imageViewPage = new ImgeViewPage();
        activity = getActivity();
        loadRecommend();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(imageViewPage.getLayoutId(), container, false);

        messageButton = view.findViewById(R.id.message);
        sayHiButton = view.findViewById(R.id.say_hi);
        attentionButton = view.findViewById(R.id.attention);
        attentionValue = (TextView) view.findViewById(R.id.attention_value);

        // Each listener gets this fragment, so clicks reach sayHi and the current* fields.
        messageButton.setOnClickListener(new ChatClickListener(this));
        sayHiButton.setOnClickListener(new SayHiClickListener(this));
        attentionButton.setOnClickListener(new ClickActionListener(this));

        return view;
    }

    @Override
    protected void onFirstVisible() {

    }

    /**
     * SayHiLimiter decides by currentUserId. When it refuses, only the toast is shown and no
     * SendGreetingTask starts.
     */
    final void sayHi() {
        if (SayHiLimiter.getInstance().canSayHi(currentUserId)) {
            new SendGreetingTask(this, this).execute();
        } else {
            DialogUtil.showToast("打招呼太频繁可能会被对方认为是骚扰哦，先休息一会吧~~");
        }
    }

    private void loadRecommend() {
        new LoadRecommendTask(this, progressDialog).execute();
    }
}
