/*
 * Pager page that shows one user photo inside ActivityMinePhoto. The page index goes in through
 * newInstance's argument bundle, and the view holds a full image and an icon image. Once the
 * fragment is attached to an ActivityMinePhoto, it asks that activity to load both images for its
 * index. It can also save the shown image to the device gallery through SavePhotoTask, and it
 * releases its bitmap when the pager destroys the page.
 */
package com.torbevio.aimei.module.mine;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.image.ImageRecycler;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.common.LazyFragment;

public class PhotoFragment extends LazyFragment {
    private static final String TAG = PhotoFragment.class.getSimpleName();
    ImageView srcImage;
    private ImageView iconImage;
    private int position;
    private int userId;
    /**
     * Static, so it is shared by all instances and holds whatever the most recent newInstance call
     * looked up.
     */
    private static User photoData;

    public static PhotoFragment newInstance(int position, int userId) {
        PhotoFragment fragment = new PhotoFragment();
        photoData = UserManager.getInstance().getUser(userId);
        fragment.userId = userId;

        // Supply index input as an argument.
        Bundle args = new Bundle();
        // The page index travels in the argument bundle under "resId". It is read back as
        // position, or -1 when no bundle is set.
        args.putInt("resId", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments() != null ? getArguments().getInt("resId") : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mine_photo_fragment, container, false);
        srcImage = (ImageView) view.findViewById(R.id.image_src);
        iconImage = (ImageView) view.findViewById(R.id.image_icon);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Under any other host activity nothing is loaded, and both images stay empty.
        if (ActivityMinePhoto.class.isInstance(getActivity())) {
            ((ActivityMinePhoto) getActivity()).loadPhoto(srcImage, position, iconImage);
            ((ActivityMinePhoto) getActivity()).loadThumb(iconImage, position);
        }
    }

    @Override
    protected void onFirstVisible() {
    }

    /**
     * Called from PhotoPagerAdapter.destroyItem; it recycles the bitmap and drops the view
     * reference so a destroyed page does not keep the image.
     */
    public void releaseImage() {
        ImageRecycler.recycle(srcImage);
        srcImage.setImageDrawable(null);
        srcImage = null;
    }

    /**
     * isLoading comes from the activity's flag. When true, a progress dialog opens and
     * SavePhotoTask runs with that same dialog as both user data and the dialog to dismiss. When
     * false, only a wait toast is shown.
     */
    public void saveImage(Context context, boolean isLoading) {
        if (isLoading) {
            Dialog dialog = DialogUtil.showProgressDialog(
                    context, "loadding", true);
            new SavePhotoTask(this, dialog, context, dialog).execute(new Void[0]);
        } else
            DialogUtil.showToast("照片加载中，请稍后再试~~");
    }

    /**
     * Queries the content URI and returns the DATA column of its row. It returns null when the URI
     * is null, when the query returns no cursor, or when the cursor does not hold exactly one row.
     * An opened cursor is always closed, and a missing DATA column throws from
     * getColumnIndexOrThrow.
     */
    String getImagePath(Context context, Uri uri) {
        String imagePath = null;
        if (uri != null) {
            Cursor cursor = context.getContentResolver().query(uri, null,
                    null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() == 1) {
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            imagePath = cursor.getString(column_index);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return imagePath;
    }

}
