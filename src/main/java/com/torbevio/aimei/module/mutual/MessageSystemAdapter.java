/*
 * A paging adapter for the system notice list that passes the context and loader to BasePager and
 * keeps the owning fragment.
 */
package com.torbevio.aimei.module.mutual;

import android.content.Context;

import com.torbevio.aimei.common.util.BaseLoader;
import com.torbevio.aimei.common.util.BasePager;

public class MessageSystemAdapter extends BasePager {
	final FragmentSystemNotice owner;

	public MessageSystemAdapter(FragmentSystemNotice owner, Context context, BaseLoader loader) {
		super(context, loader);
		this.owner = owner;
	}
}
