/*
 * Receives the index, from 0, of the row tapped in the picker.
 */
package com.torbevio.aimei.common.util;

/**
 * Answer of DialogUtil.createSingleChoiceDialog: the index of the tapped item.
 */
public interface ItemPickListener {
    void onItemPicked(int position);
}
