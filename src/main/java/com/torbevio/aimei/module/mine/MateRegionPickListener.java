/*
 * Second step of the mate region choice. The picked region code is kept in province for
 * MateSubRegionPickListener. When a sub-region dialog opens, nothing is written to indexMineTemp
 * until a row in it is picked, so closing that dialog leaves the earlier values in place.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.ItemPickListener;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

/**
 * Handles a region pick. It either finishes here or opens a second picker for sub-regions.
 */
class MateRegionPickListener implements ItemPickListener {
    final MateRegionPickerClickListener parent;
    final String[] options;
    final int[] codes;
    /**
     * Code of the last region picked; it stays on the instance because MateSubRegionPickListener
     * reads it through parent after this method has returned.
     */
    int province;

    MateRegionPickListener(MateRegionPickerClickListener parent, String[] options, int[] codes) {
        this.parent = parent;
        this.options = options;
        this.codes = codes;
    }

    @Override
    public void onItemPicked(int position) {
        // options holds the same labels the region dialog showed, so this is the text of the
        // chosen row.
        String label = options[position];
        // The region is stored only with its sub-code, so dismissing the sub picker keeps both.
        province = codes[position];
        // Index 0, or a code for which isSingleCity is true, stores sub-code -1 and shows the
        // region label alone.
        if (position == 0 || AppConstants.isSingleCity(province)) {
            // Slot 0 holds code -1, so picking it stores -1 for both region and city and shows
            // "不限".
            parent.activity.indexMineTemp.mateProvinceId = province;
            parent.activity.indexMineTemp.mateCityId = -1;
            parent.activity.residenceText.setText(label);
        } else {
            // Open a second picker for the sub-regions of the chosen region
            List<DictEntry> options = DictEntry.getSubRegions(province);
            // An empty sub-region list still opens a dialog, with "不限" as its only row.
            int count = options.size();
            // Same layout as the region picker: slot 0 is "不限" with -1, and sub-region i sits at
            // index i+1.
            String[] labels = new String[count + 1];
            int[] values = new int[count + 1];
            labels[0] = "不限";
            values[0] = -1;
            int index = 1;
            for (DictEntry option : options) {
                labels[index] = option.name;
                values[index] = option.code;
                ++index;
            }
            // The region label is passed on so the sub picker can build the combined text.
            DialogUtil.createSingleChoiceDialog(parent.activity.activity, labels, new MateSubRegionPickListener(this, label, values, labels)).show();
        }
    }
}
