/*
 * Receives a single notification from the scratch view after a finished touch.
 */
package com.torbevio.aimei.scratchcard;

public interface ScratchedOffCallback {

    public void onScratchedOff();
}
