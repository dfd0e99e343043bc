/*
 * Lets a payment or plan-list task report its outcome through a single call carrying three
 * numbers.
 */
package com.torbevio.aimei.net.user;

/**
 * Result of a payment or plan-list task. result 0 is success; the other two values are passed
 * through by the task.
 */
public interface PayCallback {

	public void onResult(int result, int payId, int payType);
}
