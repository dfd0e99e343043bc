/*
 * Receives an asynchronous request's outcome: body text or a bare failure.
 */
package com.torbevio.aimei.common.http;

public interface ResponseCallback {

	public void onSuccess(String result);

	public void onFailure();
}
