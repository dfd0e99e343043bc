/*
 * Single-method hook that RemovePhotoTask calls after a successful server delete and the local
 * list removal.
 */
package com.torbevio.aimei.module.mine;

public interface PhotoDoneCallback {
    void onDone();
}
