/*
 * Turns profile values into display text, with a fixed placeholder for null or empty values, and
 * tells own page from another's by user id.
 */
package com.torbevio.aimei.common.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.torbevio.aimei.net.model.User;

/**
 * Formats the values of a profile page. An unset value shows as a placeholder.
 */
public class ValueFormatter {

    private static final String EMPTY_TEXT = "未填写";

    private final User userInfo;
    private final User viewer;

    /**
     * @param userInfo the user whose page is shown
     * @param viewer   the signed-in user looking at it
     */
    public ValueFormatter(User userInfo, User viewer) {
        this.userInfo = userInfo;
        this.viewer = viewer;
    }

    /**
     * True on one's own page.
     */
    public boolean isEditable() {
        // False when either user is null, so with no signed-in viewer the page is read-only.
        return userInfo != null && viewer != null && userInfo.userId == viewer.userId;
    }

    public String format(String value) {
        return StringUtil.isEmpty(value) ? EMPTY_TEXT : value;
    }

    public String format(String value, String unit) {
        // Example: "170" with unit "cm" gives "170cm"; an empty value gives the bare placeholder,
        // with no unit.
        return StringUtil.isEmpty(value) ? EMPTY_TEXT : value + unit;
    }

    /**
     * Like format(String); the text view shows a placeholder in grey.
     */
    public CharSequence format(Context context, TextView view, String value) {
        if (StringUtil.isEmpty(value)) {
            view.setTextColor(Color.GRAY);
            return EMPTY_TEXT;
        }
        // Black is set on every filled value because a reused view may still be grey from an
        // earlier empty one.
        view.setTextColor(Color.BLACK);
        return value;
    }
}
