/*
 * Supplies history data to the pager. loadInitialData returns a list already held on
 * MessageManager's indexed user, and loadPage fetches later pages by number. createAdapter builds
 * the HistoryAdapter that renders the rows. The kind of history comes from the owning activity's
 * type field, which the constructor overwrites.
 */
package com.torbevio.aimei.module.wealth;

import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.BaseLoader;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.user.MessageManager;

import java.util.ArrayList;

public class HistoryPageLoader extends BaseLoader {
    final ActivityHistory owner;

    public HistoryPageLoader(ActivityHistory owner, int type) {
        super();
        this.owner = owner;
        // Writes the type back into the activity, so both objects read the same value;
        // ActivityHistory passes its own type, which leaves it unchanged.
        owner.type = type;
    }

    @Override
    public BaseListAdapter createAdapter(AdapterConfig adapterConfig) {
        return new HistoryAdapter(owner, owner, adapterConfig);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public ArrayList loadInitialData(Object extra) {
        ArrayList result = null;
        // Type 0 reads goldHistoryList. Type 1 and any other value read vipHistoryList.
        switch (owner.type) {
        case 0:
            result = MessageManager.getIndexMine().goldHistoryList;
            break;
        case 1:
            result = MessageManager.getIndexMine().vipHistoryList;
            break;
        default:
            result = MessageManager.getIndexMine().vipHistoryList;
            break;
        }
        return result;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public ArrayList loadPage(int pageToLoad, Object extra) {
        Logger.d(ActivityHistory.TAG, "loadData, page = " + pageToLoad);
        ArrayList result = null;
        // All three branches make the same call, so any type value, not just 0 or 1, reaches
        // getHistoryList as is.
        switch (owner.type) {
        case 0:
            result = MessageManager.getHistoryList(owner.type, pageToLoad);
            break;
        case 1:
            result = MessageManager.getHistoryList(owner.type, pageToLoad);
            break;
        default:
            result = MessageManager.getHistoryList(owner.type, pageToLoad);
            break;
        }
        return result;
    }

}
