/*
 * Holds the views of one message row, which start null and are filled by whoever inflates the row,
 * and the page that created the holder; the constructor only sets the owner and nulls the views.
 */
package com.torbevio.aimei.module.mutual;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public ImageView icon;
	public ImageView vipFlag;
	public TextView text;
	public TextView time;
	public ImageView selectFlag;
	final ActivityMessageSystemPage owner;

	protected ViewHolder(ActivityMessageSystemPage systempage) {
		owner = systempage;
		icon = null;
		vipFlag = null;
		text = null;
		time = null;
		selectFlag = null;
	}

}
