/*
 * Adapter for the photo grid that draws one cell per entry of photoUrls, with the last entry shown
 * as the add-photo tile. Each cell shows its image through photoManager plus a review-status label
 * from photoStatuses at the same index, so both lists must have the same length. headerCount is
 * never changed here, so it stays 0 and every offset it feeds is zero. As a result every position
 * has view type 0 and an id equal to its position.
 */
package com.torbevio.aimei.module.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.Logger;

public class PhotoGridAdapter extends BaseAdapter {

    private int headerCount = 0;
    final ActivityMinePhotos activity;

    public PhotoGridAdapter(ActivityMinePhotos activityMinePhotos,
            Context context) {
        activity = activityMinePhotos;
    }

    @Override
    public int getCount() {
        return activity.photoUrls.size() + headerCount;
    }

    @Override
    public Object getItem(int position) {
        if (position < headerCount)
            return null;
        return activity.photoUrls.get(position - headerCount);
    }

    @Override
    public long getItemId(int position) {
        if (position < headerCount)
            return 0L;

        return position - headerCount;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (position < headerCount) ? 1 : 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhotoViewHolder holder = null;

        if (convertView == null) {

            // Views are inflated and sized only when none is recycled; a recycled view reuses the
            // holder from its tag and keeps its earlier size.
            holder = new PhotoViewHolder(activity);

            convertView = (RelativeLayout) activity.getLayoutInflater().inflate(
                    R.layout.view_photo_page, null);

            holder.image = (ImageView) convertView.findViewById(R.id.photo_one);
            holder.status = (TextView) convertView
                    .findViewById(R.id.photo_status);
            holder.deleteButton = (RelativeLayout) convertView
                    .findViewById(R.id.photo_delete);

            int width, height;

            // Cells are square with a 20 px margin, sized by integer division: four columns divide
            // the screen height, any other count divides the width. For example, 720 px wide with
            // 3 columns gives 720 / 3 - 20 = 220 px.
            if (activity.columnCount == 4) {

                width = activity.metrics.heightPixels / activity.columnCount
                        - 20;
                height = activity.metrics.heightPixels / activity.columnCount
                        - 20;
            } else {

                width = activity.metrics.widthPixels / activity.columnCount
                        - 20;
                height = activity.metrics.widthPixels / activity.columnCount
                        - 20;
            }

            ViewGroup.LayoutParams params = holder.image.getLayoutParams();

            params.width = width;
            params.height = height;

            holder.image.setLayoutParams(params);
            holder.image.setAdjustViewBounds(true);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            convertView.setTag(holder);
        } else
            holder = (PhotoViewHolder) convertView.getTag();

        Logger.debug(
                ActivityMinePhotos.TAG,
                "getView, convertView = "
                        + convertView
                        + String.format(", mThumbStrings.get(%d) = %s",
                                position, activity.photoUrls.get(position)));

        // Status codes "0", "1" and "2" map to the unreviewed, reviewed and rejected labels; any
        // other value leaves whatever text the recycled view already had.
        if (((String) activity.photoStatuses.get(position)).equalsIgnoreCase("0")) {
            holder.status.setText("未审核");
        } else if (((String) activity.photoStatuses.get(position)).equalsIgnoreCase("1")) {
            holder.status.setText("已审核");
        } else if (((String) activity.photoStatuses.get(position)).equalsIgnoreCase("2")) {
            holder.status.setText("审核拒绝");
        }

        // The last cell is the "add photo" tile
        if (position == activity.photoUrls.size() - 1) {

            Logger.debug(ActivityMinePhotos.TAG, "photo_add_bg, position = "
                    + position);

            activity.photoManager.display(
                    (String) activity.photoUrls.get(position - headerCount),
                    holder.image);
            // The add drawable is set right after the display call, and the status label and
            // delete button are hidden because the tile is not a real photo.
            holder.image.setImageResource(R.drawable.photo_add_bg);
            holder.status.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);

        } else {

            Logger.debug(ActivityMinePhotos.TAG, "imageView, position = "
                    + position);

            holder.status.setVisibility(View.VISIBLE);
            // The delete button is hidden again on every bind, so one revealed by a long press
            // does not carry over when the view is recycled for another position.
            holder.deleteButton.setVisibility(View.GONE);

            activity.photoManager.display(
                    (String) activity.photoUrls.get(position - headerCount),
                    holder.image);
        }

        return convertView;
    }
}
