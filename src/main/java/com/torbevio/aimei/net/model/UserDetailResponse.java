/*
 * Plain reply data: the status, location, counters and the three profile sections, which stay null
 * until filled.
 */
package com.torbevio.aimei.net.model;

/**
 * The reply to a user detail request.
 */
public class UserDetailResponse {

	/** 0 on success. */
	public int result;
	public LocationInfo location;
	public int followStatus;
	public int accessCount;
	public int fansNum;
	public int praiseAll;
	public CommonInfo commonInfo;
	public BasicInfo basicInfo;
	public SecretInfo secretInfo;
}
