/*
 * Single callback that a picker's confirm button calls with the picked codes.
 */
package com.torbevio.aimei.common.view;

/**
 * Told the choices made in a PopupView or InterestPickerView, as a JSON array text of codes.
 */
public interface InputCallback {

	public void onInterestsPicked(Object checks);
}
