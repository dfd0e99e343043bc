/*
 * Feedback loader: FeedbackAdapter rows under the cache key "user_feedback_list", with every item
 * fetched at once by MessageManager.getFeedbackList.
 */
package com.torbevio.aimei.common.view;

import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.net.user.MessageManager;

import java.util.ArrayList;

/**
 * The feedback list comes in one piece, so only page 1 has rows.
 */
class FeedbackLoader extends PagedLoader {

    final ActivityFeedback activity;

    FeedbackLoader(ActivityFeedback activity) {
        super("user_feedback_list");
        this.activity = activity;
    }

    @Override
    public BaseListAdapter createAdapter(AdapterConfig config) {
        return new FeedbackAdapter(activity, config);
    }

    @Override
    public ArrayList loadData(int page, Object condition) {
        // Later pages get an empty list rather than a second copy, so reaching the end never
        // repeats the rows of page 1.
        return page == 1 ? MessageManager.getFeedbackList() : new ArrayList();
    }
}
