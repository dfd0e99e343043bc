/*
 * Plain data for one album photo, with a helper that turns the review status code into its label.
 */
package com.torbevio.aimei.net.model;

/**
 * One album photo.
 */
public class CommentItem {

	public int userId;
	public String id;
	public String photo;
	public String icon1;
	public String icon2;
	/** "0" waiting for review, "1" approved, "2" refused. */
	public String photoStatus;
	public String size;
	/** True while the viewer may still praise the photo. */
	public boolean canPraise = true;
	/** Number of comments. */
	public int commentCount;
	/** Number of praises. */
	public int praiseCount;

	/**
	 * Any status other than "0", "1" or "2", including null, gives "", so the label can be shown
	 * as it is.
	 */
	public String getStatusText() {
		if ("0".equals(photoStatus)) {
			return "未审核";
		} else if ("1".equals(photoStatus)) {
			return "已审核";
		} else if ("2".equals(photoStatus)) {
			return "审核拒绝";
		}
		return "";
	}
}
