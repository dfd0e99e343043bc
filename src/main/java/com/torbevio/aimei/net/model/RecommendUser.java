/*
 * Plain data for one recommended user: the id, the follow state and the image to show.
 */
package com.torbevio.aimei.net.model;

/**
 * A user offered on the recommendation page.
 */
public class RecommendUser {

	public int userId;
	/** 0 when the own user follows this user. */
	public int attentionState;
	/** The image shown for this user. */
	public String displayValue;
}
