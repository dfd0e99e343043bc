/*
 * Callback pair for photo picking: one call per photo once its upload succeeds, then a single call
 * when picking ends.
 */
package com.torbevio.aimei.net.user;

/**
 * Told about a picked photo once it is uploaded: the local file, the server url and the photo
 * id. onAddFinished follows when the picking is over.
 */
public interface PhotoCallback {

	public void onPhotoUploaded(String localPath, String url, String photoId);

	public void onAddFinished();
}
