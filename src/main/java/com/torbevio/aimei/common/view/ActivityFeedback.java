/*
 * Feedback screen. The submit listener reads feedbackInput, and feedbackList, a BasePager on
 * FeedbackLoader, is placed in the feedback_list container and loaded at once. FeedbackSubmitTask
 * clears the input and refreshes that same pager after a successful send.
 */
package com.torbevio.aimei.common.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.BasePager;

/**
 * Feedback screen: sends a question to the service and lists the questions asked with their
 * answers.
 */
public class ActivityFeedback extends ActivityBase {

    EditText feedbackInput;
    BasePager feedbackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.go_back).setOnClickListener(new FeedbackBackListener(this));
        feedbackInput = (EditText) findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_submit).setOnClickListener(new FeedbackSubmitListener(this));
        feedbackList = new BasePager(this, new FeedbackLoader(this));
        feedbackList.setEmptyText("还没有提过意见呢");
        ((ViewGroup) findViewById(R.id.feedback_list)).addView(feedbackList.getContentView());
        // Same refresh call that FeedbackSubmitTask makes after a submit; here it fills the list
        // on open.
        feedbackList.refresh(false, true, null);
    }
}
