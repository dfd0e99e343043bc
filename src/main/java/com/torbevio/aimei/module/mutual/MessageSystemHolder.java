/*
 * Holds the views of one system notice row, filled by MessageSystemItemBinder.initViews so that
 * bindData can reach them without searching the row again.
 */
package com.torbevio.aimei.module.mutual;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageSystemHolder {

	final FragmentSystemNotice owner;
	
	protected MessageSystemHolder(FragmentSystemNotice owner) {
		this.owner = owner;
	}
	
	public ImageView  icon;
	public TextView   title;
	public TextView   text;
	public TextView   num;
	public RelativeLayout  numLayout;
	
}
