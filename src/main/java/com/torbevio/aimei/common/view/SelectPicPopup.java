/*
 * Bottom PopupWindow whose three buttons go through SelectPicClickListener to startPicker or
 * cancel. The host must forward onActivityResult to handleActivityResult. That method copies the
 * returned picture into a timestamped JPEG in the cache dir and starts a PicUploadTask on it.
 * Every path that ends without an upload calls the callback's onAddFinished, and PicUploadTask
 * calls it after the upload.
 */
package com.torbevio.aimei.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.user.PhotoCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom menu to take a picture or pick one from the gallery. The picked picture is uploaded
 * (mode 0 = portrait, 1 = album photo) and handed to the callback. The host passes its activity
 * results to handleActivityResult.
 */
public class SelectPicPopup extends PopupWindow {

    static final String TAG = SelectPicPopup.class.getSimpleName();
    /**
     * Only these two request codes are handled by handleActivityResult, so the host can forward
     * all its results here and the rest are ignored.
     */
    static final int REQUEST_CAMERA = 11;
    static final int REQUEST_ALBUM = 12;

    final Activity activity;
    private Fragment fragment;
    final int mode;
    final PhotoCallback callback;

    public SelectPicPopup(Activity activity, int mode, PhotoCallback callback) {
        // The last argument true makes the window focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.view_select_pic_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.mode = mode;
        this.callback = callback;
        setBackgroundDrawable(new ColorDrawable(0));
        View view = getContentView();
        SelectPicClickListener listener = new SelectPicClickListener(this);
        view.findViewById(R.id.pic_camera).setOnClickListener(listener);
        view.findViewById(R.id.pic_album).setOnClickListener(listener);
        view.findViewById(R.id.pic_cancel).setOnClickListener(listener);
    }

    /**
     * The picker is started from the fragment, so the fragment receives the result.
     */
    public SelectPicPopup(Fragment fragment, int mode, PhotoCallback callback) {
        this(fragment.getActivity(), mode, callback);
        this.fragment = fragment;
    }

    final void startPicker(Intent intent, int requestCode) {
        dismiss();
        // When the popup is built from a fragment, the fragment starts the picker so that its own
        // onActivityResult receives the result.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    final void cancel() {
        dismiss();
        callback.onAddFinished();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        // A cancelled picker or missing data ends the flow without an upload.
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onAddFinished();
            return;
        }
        // The millisecond timestamp gives each picked picture its own file, e.g. pic_1000.jpg for
        // time 1000.
        File file = new File(activity.getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            // The camera returns only a Bitmap in the "data" extra, which is saved as JPEG at
            // quality 90; the album returns a content uri whose bytes are copied unchanged.
            if (requestCode == REQUEST_CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream; with the > 0 test a zero-byte read
                // also ends the copy.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            out.close();
        } catch (Exception e) {
            // Any read or write failure, including a missing extra or uri, shows a toast and ends
            // the flow without an upload.
            Logger.logException(e);
            DialogUtil.showToast("读取图片失败！");
            callback.onAddFinished();
            return;
        }
        // The upload runs off the main thread; PicUploadTask reads mode and callback from this
        // popup.
        new PicUploadTask(this, file.getAbsolutePath()).execute(new Void[0]);
    }
}
