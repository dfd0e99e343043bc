/*
 * Adapter for feedback rows. It reuses the recycled row or inflates view_feedback_item, then shows
 * the question. Under it goes the answer, or a waiting-for-reply text while the answer is null or
 * empty.
 */
package com.torbevio.aimei.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.net.model.Feedback;

class FeedbackAdapter extends BaseListAdapter {

    FeedbackAdapter(Context context, AdapterConfig config) {
        super(context, config);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The rows must hold Feedback objects, or this cast fails.
        Feedback feedback = (Feedback) getItem(position);
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_feedback_item, null);
        }
        ((TextView) view.findViewById(R.id.feedback_question)).setText(feedback.question);
        ((TextView) view.findViewById(R.id.feedback_answer)).setText(
                StringUtil.isEmpty(feedback.answer) ? "等待回复中..." : feedback.answer);
        return view;
    }
}
