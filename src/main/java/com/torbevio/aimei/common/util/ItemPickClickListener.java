/*
 * Adapts the dialog click callback to ItemPickListener, dropping the dialog and forwarding which,
 * the tapped row's index from 0.
 */
package com.torbevio.aimei.common.util;

import android.content.DialogInterface;

/**
 * Passes the tapped index of a picker dialog to its ItemPickListener.
 */
class ItemPickClickListener implements DialogInterface.OnClickListener {

    final ItemPickListener listener;

    ItemPickClickListener(ItemPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onItemPicked(which);
    }
}
