package com.torbevio.aimei.module.mutual;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's views. Every field starts as null until it is assigned.
 */
public class ViewHolder {
	public ImageView imageOne;
	public ImageView imageTwo;
	public TextView textOne;
	public TextView textTwo;
	public ImageView imageThree;
	final ActivityMessageSystemPage owner;

	protected ViewHolder(ActivityMessageSystemPage systempage) {
		owner = systempage;
		imageOne = null;
		imageTwo = null;
		textOne = null;
		textTwo = null;
		imageThree = null;
	}

}
