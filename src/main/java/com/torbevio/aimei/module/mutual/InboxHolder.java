/*
 * Per-row cache of inbox views, so bindData writes to them without looking them up again.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references of one inbox row, filled by InboxLoader.initViews.
 */
class InboxHolder {
	ImageView icon;
	TextView nickname;
	TextView text;
	TextView time;
	TextView num;
	View numLayout;
}
