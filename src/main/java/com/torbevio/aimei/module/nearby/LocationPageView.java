/*
 * Implements the PageView steps that BasePager calls. createHolder and createView make a row,
 * initViews looks up the row's children into the holder, and bindData writes one User into them.
 * The fragment supplies the inflater and the context used for clicks.
 */
package com.torbevio.aimei.module.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.PageView;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.ImageLoader;

/**
 * Builds and binds the row of one located user: avatar, nickname, VIP flag, basic info and city.
 * A tap opens the user's home page.
 */
public class LocationPageView implements PageView<LocationHolder, User> {

    /**
     * Gives access to the activity for inflation and to the context for row clicks.
     */
    final LocationFragment fragment;
    private ImageLoader imageLoader;

    public LocationPageView(LocationFragment fragment, ImageLoader imageLoader) {
        this.fragment = fragment;
        this.imageLoader = imageLoader;
    }

    @Override
    public LocationHolder createHolder() {
        return new LocationHolder();
    }

    @Override
    public View createView() {
        // Inflated without a parent, so the root's layout attributes are not applied; the fragment
        // must be attached, since getActivity is dereferenced.
        return fragment.getActivity().getLayoutInflater().inflate(R.layout.module_nearby_item_location, null);
    }

    @Override
    public void initViews(View view, LocationHolder holder) {
        holder.userIcon = (ImageView) view.findViewById(R.id.user_icon);
        holder.nickname = (TextView) view.findViewById(R.id.nickname);
        holder.vipFlag = (ImageView) view.findViewById(R.id.vip_flag);
        holder.basicInfo = (TextView) view.findViewById(R.id.basic_info);
        holder.cityInfo = (TextView) view.findViewById(R.id.city_info);
    }

    @Override
    public void bindData(int position, View view, LocationHolder holder, User user) {
        holder.nickname.setText(user.nickname);
        // GONE rather than INVISIBLE, so a non-VIP row leaves no gap where the flag would be.
        holder.vipFlag.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
        holder.basicInfo.setText(AppConstants.formatBasicInfo(user));
        // The city text is built from the province and city ids, not from stored text.
        holder.cityInfo.setText(AppConstants.formatCity(user.provinceId, user.cityId));
        imageLoader.displayImage(user.getAvatarUrl(), holder.userIcon, user.getDefaultIconRes());
        // A new listener on each bind keeps the click tied to the user this row now shows.
        view.setOnClickListener(new LocationUserClickListener(fragment, user));
    }
}
