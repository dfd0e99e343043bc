/*
 * Last step of the mate region choice: writes the region code saved in
 * MateRegionPickListener.province and the picked sub-region code, then sets the residence text.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class MateSubRegionPickListener implements ItemPickListener {
    final MateRegionPickListener parent;
    final String label;
    final int[] codes;
    final String[] options;

    MateSubRegionPickListener(MateRegionPickListener parent, String label, int[] codes, String[] options) {
        this.parent = parent;
        this.label = label;
        this.codes = codes;
        this.options = options;
    }

    @Override
    public void onItemPicked(int position) {
        // Written before the branch, so both cases store the region chosen in the first dialog.
        this.parent.parent.activity.indexMineTemp.mateProvinceId = this.parent.province;
        // Index 0 means no sub-region: it stores -1 and shows the region label alone. Otherwise
        // the text joins both labels, e.g. "A" and "B" give "A-B".
        if (position == 0) {
            this.parent.parent.activity.indexMineTemp.mateCityId = -1;
            this.parent.parent.activity.residenceText.setText(label);
        } else {
            // codes[0] is -1 as well, but slot 0 takes the branch above, so its text has no dash.
            this.parent.parent.activity.indexMineTemp.mateCityId = codes[position];
            this.parent.parent.activity.residenceText.setText(label + "-"
                    + options[position]);
        }
    }
}
