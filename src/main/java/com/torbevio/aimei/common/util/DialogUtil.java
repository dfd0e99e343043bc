/*
 * Holds the application context set by init and uses it for toasts and screen width, while dialogs
 * and screen starts take the caller's context, as a dialog needs an activity window. Follow
 * confirmations run through FollowClickListener and FollowTask. checkPersonIcon is a process-wide
 * flag with separate set, read and clear calls.
 */
package com.torbevio.aimei.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.view.ActivityPay;
import com.torbevio.aimei.module.personhome.ActivityPersonHome;
import com.torbevio.aimei.net.model.RecommendUser;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.ImageLoader;

/**
 * Static UI helpers: toasts, dialogs, screen values and the screens opened from many places.
 * init must run first, with the application context.
 */
public class DialogUtil {

    private static Context context;

    /**
     * Set after a sign-in; the main screen then offers the free-avatar dialog once.
     */
    private static boolean checkPersonIcon = false;

    public static void init(Context appContext) {
        // Keeping the application context, not the one passed in, lets this static field outlive
        // any screen.
        context = appContext.getApplicationContext();
    }

    public static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showDefaultError() {
        showToast("操作失败，请稍后重试！");
    }

    public static void showNetworkError() {
        showToast("网络连接失败，请检查网络后重试！");
    }

    public static void showFailToast() {
        showToast("操作失败");
    }

    /**
     * Shows a spinning progress dialog; the caller dismisses it when its work is done.
     */
    public static Dialog showProgressDialog(Context ctx, String message, boolean cancelable) {
        // The dialog is shown at once; with cancelable false the back key cannot close it, so the
        // caller must dismiss it.
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * A list of labels, not yet shown; a tap dismisses it and reports the index.
     */
    public static AlertDialog createSingleChoiceDialog(Context ctx, String[] labels, ItemPickListener listener) {
        // setItems dismisses the dialog on a tap and hands the index to ItemPickClickListener.
        return new AlertDialog.Builder(ctx)
                .setItems(labels, new ItemPickClickListener(listener))
                .create();
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Picture shown while a photo loads or when it has none.
     */
    public static int getDefaultImage() {
        return R.drawable.empty_photo;
    }

    /**
     * Nickname colour of a user of the given VIP level; VIPs are shown in red.
     */
    public static int getVipColor(Context ctx, int vipLevel) {
        // Any level above 0 counts as VIP; 0 or below gives dark grey. The context is not read.
        return vipLevel > 0 ? Color.RED : Color.DKGRAY;
    }

    /**
     * Opens the home page of the user.
     */
    public static void openUserProfile(Context ctx, int userId) {
        Intent intent = new Intent(ctx, ActivityPersonHome.class);
        intent.putExtra("user_id", userId);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Starts the payment screen for the plan or product.
     */
    public static void startPay(Activity activity, int payId, int payType) {
        Intent intent = new Intent(activity, ActivityPay.class);
        intent.putExtra("pay_id", payId);
        intent.putExtra("pay_type", payType);
        activity.startActivity(intent);
    }

    /**
     * Asks whether to follow (or stop following) the recommended user; on yes the request runs in
     * the background and the label follows the new state.
     */
    public static void showActionDialog(Activity activity, TextView attentionValue, RecommendUser user) {
        // attentionState 0 means the user is followed already.
        boolean followed = user.attentionState == 0;
        // The message offers the opposite of the current state; cancel only closes the dialog, and
        // the label and state change only after FollowTask gets a 0 reply.
        new AlertDialog.Builder(activity)
                .setMessage(followed ? R.string.unattention : R.string.attention)
                .setPositiveButton(android.R.string.ok, new FollowClickListener(attentionValue, user))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Stores the new (not yet approved) avatar on the user and caches the local file under the
     * uploaded urls, so the avatar shows without a download.
     */
    public static void updatePortrait(UserInfo user, ImageLoader loader, String localPath, String remoteUrl) {
        user.preHeadUrl = remoteUrl;
        // Example: a url ending in a.jpg gives a_icon1.jpg and a_icon2.jpg; replace acts on every
        // ".jpg" in the url, and a url without one leaves both sizes equal to the full url.
        user.preHeadUrlM = remoteUrl.replace(".jpg", "_icon1.jpg");
        user.preHeadUrlH = remoteUrl.replace(".jpg", "_icon2.jpg");
        user.headStatus = 1;
        // All three urls point at the same local file, so every size shows the same local picture.
        loader.cacheImage(user.preHeadUrl, localPath);
        loader.cacheImage(user.preHeadUrlM, localPath);
        loader.cacheImage(user.preHeadUrlH, localPath);
        UserInfo.save(user);
    }

    /**
     * Sizes a dialog window to most of the screen width, centred; call before show().
     */
    public static void setDialogAttributes(Activity activity, WindowManager.LayoutParams params) {
        // Multiplying before dividing keeps integer precision: 1080 px gives 900, 720 gives 600.
        params.width = activity.getResources().getDisplayMetrics().widthPixels * 5 / 6;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
    }

    public static void setCheckPersonIcon() {
        // The flag lives in a static field, so it lasts for the process and is lost when the
        // process ends.
        checkPersonIcon = true;
    }

    public static boolean shouldCheckPersonIcon() {
        return checkPersonIcon;
    }

    public static void clearCheckPersonIcon() {
        checkPersonIcon = false;
    }
}
