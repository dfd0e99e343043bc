/*
 * Plain reply data. photos starts as an empty list rather than null.
 */
package com.torbevio.aimei.net.model;

import java.util.ArrayList;

/**
 * One page of a user's album and the album's total size.
 */
public class PhotoListResponse {

	public int photoCount;
	public ArrayList<CommentItem> photos = new ArrayList<CommentItem>();
}
