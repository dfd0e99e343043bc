/*
 * A plain search filter; it is Serializable so it can be put into an Intent or Bundle as it is.
 */
package com.torbevio.aimei.net.model;

import java.io.Serializable;

/**
 * What a user search asks for; -1 or "" means any.
 */
public class SearchCondition implements Serializable {

	public int sex = -1;
	public int ageLow = -1;
	public int ageUp = -1;
	public int provinceId = -1;
	public int cityId = -1;
	public int heightLow = -1;
	public int heightUp = -1;
	public String nickname = "";
}
