/*
 * Hosts the four bottom tabs in a ViewPager whose own touch handling is blocked, so tabs change
 * through the indicator or from code. onCreate loads the session user, builds the pager and
 * indicator, starts location and launch handling, may show a free-avatar dialog, then registers a
 * push-message receiver and sets the message tab mark. The static current field gives receivers
 * and helper listeners the live instance. It is set in onCreate and onResume and cleared in
 * onDestroy, which also releases several managers. A type extra on the intent is acted on at
 * resume and then dropped.
 */
package com.torbevio.aimei.container.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.viewpagerindicator.TabLayoutPageIndicator;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.common.util.ActivityCollector;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.view.ActivityBase;
import com.torbevio.aimei.common.view.SelectPicPopup;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.LocationManager;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.aimei.net.user.LaunchManager;
import com.torbevio.aimei.module.mutual.ActivityChat;
import com.torbevio.aimei.module.mutual.ActivityMessageSystemPage;
import com.torbevio.common.LazyFragment;
import com.torbevio.common.TabPagerAdapter;

import java.util.List;

public class ActivityMain extends ActivityBase {
    private int layoutId = R.layout.container_main_activity_main;
    /**
     * Live instance for static callers. It is null before onCreate and after onDestroy, which is
     * what isAlive and updateMessageTab test.
     */
    public static ActivityMain current;
    static final String TAG = ActivityMain.class.getSimpleName();
    protected UserInfo user;
    private ViewPager pager;
    private TabLayoutPageIndicator indicator;
    SelectPicPopup portraitPopup;
    private TabPagerAdapter adapter;
    ImageLoader portraitHelper;
    private MessageReceiver messageReceiver;

    /**
     * Titles, icons and fragments are parallel arrays indexed by tab position 0 to 3. Other
     * classes reach tabs by index, casting 2 to MessageFragment and 3 to FragmentMine, so
     * reordering these arrays breaks those casts.
     */
    protected String[] tabTitles = {"推荐", "搜索", "消息", "我"};
    protected int[] tabIcons = {R.drawable.footer_nav_home, R.drawable.footer_nav_search,
            R.drawable.footer_nav_message, R.drawable.footer_nav_mine};
    protected LazyFragment[] tabFragments = {new FragmentRecommend(), new SearchFragment(), new MessageFragment(),
            new FragmentMine()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // user must be loaded before checkPersonIcon below, which reads its fields.
        refreshUser();

        setContentView(layoutId);
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TabLayoutPageIndicator) findViewById(R.id.indicator);
        // TouchBlockListener consumes every touch, so the pager's own swipe handling does not run.
        pager.setOnTouchListener(new TouchBlockListener(this));
        // With a limit of length minus one, here 3, all four tab pages stay created beside the
        // current one. Code that casts entries of tabFragments therefore finds live fragments.
        pager.setOffscreenPageLimit(tabFragments.length - 1);

        adapter = new TabPagerAdapter(getSupportFragmentManager(), this, tabTitles, tabIcons, tabFragments,
                R.layout.container_main_tabview_footer, 0, null);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);

        indicator.setViewPager(pager);

        // Set here as well as in onResume, so updateMessageTab, called a few lines below, already
        // sees this instance.
        current = this;

        LocationManager.getInstance().start();
        LaunchManager.getInstance().handleLaunch(LoveApplication.getInstance().getSession(), getIntent().getExtras());
        // The flag is cleared right after the check, so the dialog is offered at most once per
        // time the flag is set.
        if (DialogUtil.shouldCheckPersonIcon()) {
            checkPersonIcon();
            DialogUtil.clearCheckPersonIcon();
        }
        indicator.setOnPageChangeListener(new MainPageChangeListener(this));

        // onDestroy unregisters this same receiver instance through the messageReceiver field.
        registerMessageReceiver();
        updateMessageTab();
    }

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver(this);
        JPushReceiver.registerMessageReceiver(this, messageReceiver, -1000);
    }

    public void unregisterMessageReceiver() {
        // unregisterReceiver throws if the receiver was never registered, so this depends on
        // registerMessageReceiver having run in onCreate.
        unregisterReceiver(messageReceiver);
    }

    /**
     * This is static so receivers can call it. It does nothing without a live instance. Tab 2 gets
     * showMark when getFirstUnreadType() is anything but -1, and hideMark when it is -1.
     */
    public static void updateMessageTab() {
        if (isAlive()) {
            if (MessageManager.getFirstUnreadType() != -1) {
                current.indicator.showMark(2);
            } else {
                current.indicator.hideMark(2);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets handleIntentType, run from the onResume that follows
        // onNewIntent, see the new extras.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityChat.isActive())
            ActivityChat.finishIfActive();

        // Re-read on every resume so user and current track the session and instance at the time
        // the screen comes back.
        refreshUser();
        current = this;
        handleIntentType();

    }

    public void refreshUser() {
        user = LoveApplication.getInstance().getSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Logger.d(TAG, "onDestroy");
        // Cleared first so static callers stop reaching this instance while teardown runs.
        current = null;
        ActivityCollector.clear();
        // The receiver is unregistered before MessageManager is released, since
        // MessageReceiver.onReceive reads MessageManager.
        unregisterMessageReceiver();
        LaunchManager.release();
        UserManager.getInstance().release();
        MessageManager.release();
        super.onDestroy();
    }

    public static boolean isAlive() {
        return current != null;
    }

    public static void finishInstance() {
        // Does nothing when no instance is alive.
        if (isAlive())
            current.finish();
    }

    /**
     * 弹出免费头像
     */
    private void checkPersonIcon() {
        Logger.i(TAG, "checkPersonIcon()");
        // Shows the dialog only when both headUrl and preHeadUrl are null or empty. If either is
        // set, nothing happens.
        if (TextUtils.isEmpty(user.headUrl) && TextUtils.isEmpty(user.preHeadUrl)) {
            Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.view_person_freeicon);

            ImageView btnClose = (ImageView) dialog.findViewById(R.id.dialog_close);
            Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

            // One listener serves both buttons and tells them apart by view id.
            FreeIconDialogListener listener = new FreeIconDialogListener(this, dialog);
            btnClose.setOnClickListener(listener);
            btnOk.setOnClickListener(listener);
            DialogUtil.setDialogAttributes(this, dialog.getWindow().getAttributes());
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    final void showPortraitPopup() {
        Logger.i(TAG, "showPortrait()");

        // Each call makes a new ImageLoader and popup. PortraitDialogCallback later reads
        // portraitHelper and sets portraitPopup back to null, which stops onActivityResult
        // forwarding results to it.
        portraitHelper = new ImageLoader(this);
        portraitPopup = new SelectPicPopup (this, 0, new PortraitDialogCallback(this));
        portraitPopup.showAtLocation((View) findViewById(R.id.container_main_activity_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, this + ", onActivityResult");
        // While portraitPopup is set, results go to it too; super hands the fragments theirs.
        if (portraitPopup != null) {
            portraitPopup.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleIntentType() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type")) {
            // A type of -1000 starts the system message page with mutual_type -1000. A type of 0
            // selects tab 2 and its inner page 0. Any other value starts nothing.
            int type = intent.getIntExtra("type", -1);
            int uid = intent.getIntExtra("user_id", 0);
            switch (type) {
                case -1000:
                    Intent it = new Intent(this, ActivityMessageSystemPage.class);
                    it.putExtra("mutual_type", -1000);
                    startActivity(it);
                    break;
                case 0:
                    indicator.setCurrentItem(2);
                    ((MessageFragment) tabFragments[2]).setCurrentPage(0);
                    break;
            }
            // Clearing the intent makes the extras act once. A later resume finds getIntent() null
            // and skips all of this.
            setIntent(null);
        }
    }

    @Override
    public void handleBackPressed() {
        // Offers the back press to each top-level LazyFragment and then to its LazyFragment
        // children. Once any onBackPress returns true, the || skips every later call and the
        // method returns. The base handling runs only when no fragment consumes the press.
        boolean isConsumed = false;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LazyFragment) {
                isConsumed = isConsumed || ((LazyFragment) fragment).onBackPress();
                List<Fragment> list = fragment.getChildFragmentManager().getFragments();
                if (list != null) {
                    for (Fragment f : list) {
                        if (f instanceof LazyFragment)
                            isConsumed = isConsumed || ((LazyFragment) f).onBackPress();
                    }
                }

                if (isConsumed) {
                    return;
                }
            }
        }

        if (!isConsumed) {
            super.handleBackPressed();
        }
    }
}
