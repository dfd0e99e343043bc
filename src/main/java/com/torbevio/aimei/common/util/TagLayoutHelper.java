/*
 * Turns a JSON array of personality ids into tag views, each labelled by
 * DictEntry.getPersonalityName and packed into horizontal rows of perRow tags inside layout, then
 * shows parent.
 */
package com.torbevio.aimei.common.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.net.model.DictEntry;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lays out personality tags, given as a JSON array of ids, in rows of a fixed size.
 */
public class TagLayoutHelper {

    public static void layoutTags(RelativeLayout parent, LinearLayout layout, String idsJson,
                                  LayoutInflater inflater, int perRow) {
        // Runs on every refresh, so the rows of the last call go first.
        layout.removeAllViews();
        try {
            JSONArray ids = new JSONArray(idsJson);
            LinearLayout row = null;
            for (int i = 0; i < ids.length(); i++) {
                // A new row starts at every multiple of perRow: with perRow 3 and 7 ids, the rows
                // hold ids 0 to 2, 3 to 5, and 6.
                if (i % perRow == 0) {
                    row = new LinearLayout(layout.getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    layout.addView(row);
                }
                // Inflating against row with attachToRoot false gives the tag the row's layout
                // params; the tag is added by hand next.
                TextView tag = (TextView) inflater.inflate(R.layout.view_tag_item, row, false);
                tag.setText(DictEntry.getPersonalityName(ids.getInt(i)));
                row.addView(tag);
            }
        } catch (JSONException e) {
            // On bad JSON the tags added before the error stay, and parent is still shown.
            Logger.logException(e);
        }
        parent.setVisibility(View.VISIBLE);
    }
}
