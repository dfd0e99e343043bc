/*
 * A PersonHomeTabFragment that draws userInfo's photo count and one 80dp icon per album photo into
 * a horizontal strip. The first show draws what is cached, and it starts userInfo.loadMorePhotos
 * when the album is empty; refresh always reloads. Both pass a PhotoReadyCallback, which redraws
 * once the photos arrive, provided the view still exists.
 */
package com.torbevio.aimei.module.personhome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DimenUtil;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.user.ImageLoader;

/**
 * Photo strip of the home page: the photo count and the photos' small icons; a tap opens the
 * photo viewer. The photos are fetched when the section is first shown without any.
 */
public class CenterPhotoFragment extends PersonHomeTabFragment {

    private TextView photoCountValue;
    private LinearLayout photoStrip;
    private ImageLoader imageLoader;

    public static CenterPhotoFragment newInstance(PersonHomeFragment parent, int userId) {
        CenterPhotoFragment fragment = new CenterPhotoFragment();
        fragment.userId = userId;
        fragment.parentFragment = parent;
        // initialize reads userId, so it must come after the id is set.
        fragment.initialize();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_personhome_fragment_center_photo, container, false);
        photoCountValue = (TextView) view.findViewById(R.id.photo_count);
        photoStrip = (LinearLayout) view.findViewById(R.id.photo_strip);
        // Created together with the view; refreshView relies on it, which is why redraws are
        // guarded by getView.
        imageLoader = new ImageLoader(getActivity());
        return view;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (userInfo.photoList.isEmpty()) {
            userInfo.loadMorePhotos(this, new PhotoReadyCallback(this));
        }
    }

    /**
     * Called once the details are loaded, which may have dropped the album (clearCache): the album
     * is fetched again and drawn when it is here.
     */
    @Override
    public void refresh() {
        userInfo.loadMorePhotos(this, new PhotoReadyCallback(this));
    }

    @Override
    public void refreshView() {
        // For example, 12 photos show as "12张"; the number is userInfo.photoCount, not the list
        // size.
        photoCountValue.setText(userInfo.photoCount + "张");
        // Cleared first so that a redraw never doubles the icons.
        photoStrip.removeAllViews();
        int size = DimenUtil.dipToPx(getActivity(), 80);
        for (Object item : userInfo.photoList) {
            CommentItem photo = (CommentItem) item;
            ImageView view = new ImageView(getActivity());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DimenUtil.dipToPx(getActivity(), 4);
            // The child count before this add is the photo's index: the first icon opens position
            // 0, the third opens position 2.
            view.setOnClickListener(new PhotoOpenListener(this, photoStrip.getChildCount()));
            photoStrip.addView(view, params);
            imageLoader.display(photo.icon1, view, userInfo.userId);
        }
    }
}
