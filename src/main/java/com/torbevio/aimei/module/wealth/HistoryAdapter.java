/*
 * Fills one history row per Order with its subject, trade number, creation time and a success or
 * failure label. The owning ActivityHistory supplies the layout inflater, and the filled view is
 * passed back through BaseListAdapter.getView.
 */
package com.torbevio.aimei.module.wealth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.Order;

import java.text.SimpleDateFormat;
import java.util.Date;

class HistoryAdapter extends BaseListAdapter {
    final ActivityHistory owner;

    public HistoryAdapter(ActivityHistory owner, Context context, AdapterConfig config) {
        super(context, config);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.d(ActivityHistory.TAG, "getView, position = " + position);
        Order order = (Order) getItem(position);
        // A recycled convertView keeps its layout and only a null one is inflated. All four fields
        // are rewritten either way, so no text from an earlier order remains.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = owner.getLayoutInflater();
            view = inflater.inflate(R.layout.view_history, null);
        }
        TextView subjectText = (TextView) view.findViewById(R.id.history_subject);
        TextView noText = (TextView) view.findViewById(R.id.history_no);
        TextView timeText = (TextView) view.findViewById(R.id.history_time);
        TextView statusText = (TextView) view.findViewById(R.id.history_status);

        subjectText.setText("" + order.subject);
        noText.setText("订单号：" + order.outTradeNo);
        // Uses the default time zone, so the same createTime can print differently on devices set
        // to other zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // order.createTime is read as epoch milliseconds by Date.
        timeText.setText(format.format(new Date(order.createTime)));
        // Only status 1 counts as success; every other value, including 0 and negatives, shows the
        // failure text.
        if (1 == order.status) {
            statusText.setText("购买成功");
        } else {
            statusText.setText("购买失败");
        }
        return super.getView(position, view, parent);
    }
}
