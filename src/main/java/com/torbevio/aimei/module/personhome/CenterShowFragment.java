/*
 * A PersonHomeTabFragment that writes the viewed user's avatar, nickname, basic info, visit count
 * and last login into the header views found in createView. It redraws on the first show, on every
 * later show, and whenever an event is forwarded to it.
 */
package com.torbevio.aimei.module.personhome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.user.ImageLoader;

/**
 * Header of the home page: avatar, nickname, basic info, visits and last login.
 */
public class CenterShowFragment extends PersonHomeTabFragment {

    private ImageView avatarView;
    private TextView nicknameValue;
    private TextView basicInfoValue;
    private TextView visitValue;
    private TextView loginValue;
    private ImageLoader imageLoader;

    public static CenterShowFragment newInstance(PersonHomeFragment parent, int userId) {
        CenterShowFragment fragment = new CenterShowFragment();
        fragment.userId = userId;
        fragment.parentFragment = parent;
        // initialize looks the user up by userId, so the id is set first.
        fragment.initialize();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_personhome_fragment_center_show, container, false);
        avatarView = (ImageView) view.findViewById(R.id.show_avatar);
        nicknameValue = (TextView) view.findViewById(R.id.show_nickname);
        basicInfoValue = (TextView) view.findViewById(R.id.show_basic_info);
        visitValue = (TextView) view.findViewById(R.id.show_visit);
        loginValue = (TextView) view.findViewById(R.id.show_login);
        imageLoader = new ImageLoader(getActivity());
        return view;
    }

    @Override
    public void refreshView() {
        nicknameValue.setText(userInfo.nickname);
        basicInfoValue.setText(AppConstants.formatBasicInfo(userInfo));
        // For an accessCount of 7 this reads "访问 7 次".
        visitValue.setText("访问 " + userInfo.accessCount + " 次");
        // A null loginTime clears the line instead of showing "最近登录：null".
        loginValue.setText(userInfo.loginTime == null ? "" : "最近登录：" + userInfo.loginTime);
        imageLoader.displayImage(userInfo.getAvatarUrl(), avatarView, userInfo.getDefaultIconRes());
    }

    /**
     * An event on the page redraws the header.
     */
    void forwardEvent(PersonHomeEvent event) {
        // The event itself is not read; any event redraws the whole header, and refresh skips the
        // redraw while no view exists.
        refresh();
    }
}
