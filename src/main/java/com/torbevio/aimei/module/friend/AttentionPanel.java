/*
 * A BasePager wired to a new AttentionListLoader, built from the given activity and context; the
 * activity is also kept in a field.
 */
package com.torbevio.aimei.module.friend;

import android.content.Context;

import com.torbevio.aimei.common.util.BasePager;

public class AttentionPanel extends BasePager {
	final ActivityAttention activity;

	public AttentionPanel(ActivityAttention activity, Context context) {
		super(context,
				new AttentionListLoader(activity,context));
		this.activity = activity;
	}
}
