/*
 * A BasePager wired to a new BeAttentionListLoader, built from the given activity and context; the
 * activity is also kept in a field.
 */
package com.torbevio.aimei.module.friend;

import android.content.Context;

import com.torbevio.aimei.common.util.BasePager;

public class BeAttentionPanel extends BasePager {
	final ActivityBeAttention activity;

	public BeAttentionPanel(ActivityBeAttention activity, Context context) {
		super(context,
				new BeAttentionListLoader(activity,context));
		this.activity = activity;
	}
}
