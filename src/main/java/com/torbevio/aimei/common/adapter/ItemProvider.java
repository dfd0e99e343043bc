/*
 * Maps a list position to the value shown there, of any type.
 */
package com.torbevio.aimei.common.adapter;

/**
 * Gives the value (an image URL) to show at a list position; used by net.user.ImageLoader.
 */
public interface ItemProvider {

	public Object getItemValue(int index);
}
