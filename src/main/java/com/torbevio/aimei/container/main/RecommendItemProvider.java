package com.torbevio.aimei.container.main;

import com.torbevio.aimei.common.adapter.ItemProvider;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.RecommendUser;

/**
 * Supplies display values to the image loader by position in the fragment's list.
 */
class RecommendItemProvider implements ItemProvider {
	final LoadRecommendTask task;
	
	RecommendItemProvider(LoadRecommendTask task) {
		this.task = task;
	}

	@Override
	public Object getItemValue(int index) {
		// The index must be inside recommendList. The list is read live from the fragment, so a
		// reload takes effect immediately.
		Logger.debug("mPersonList", ((RecommendUser) task.fragment.recommendList.get(index)).displayValue);
		return ((RecommendUser) task.fragment.recommendList.get(index)).displayValue;
	}
}
