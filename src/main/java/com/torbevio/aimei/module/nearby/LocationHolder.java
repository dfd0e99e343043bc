/*
 * Caches the child views of one row; LocationPageView.initViews fills them and bindData reads
 * them.
 */
package com.torbevio.aimei.module.nearby;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of LocationPageView.
 */
class LocationHolder {
    ImageView userIcon;
    TextView nickname;
    ImageView vipFlag;
    TextView basicInfo;
    TextView cityInfo;
}
