/*
 * Plain public fields for the private profile section, all int codes; unset values stay 0.
 */
package com.torbevio.aimei.net.model;

/**
 * The "user_secret_info" section of a user detail reply.
 */
public class SecretInfo {

	public int premaritalSexId;
	public int parentsId;
	public int longLove;
	public int childrenId;
	public int maritalId;
	public int familyId;
	public int worktimeId;
	public int religionId;
	public int houseId;
	public int carId;
	public int loverNatureId;
	public int accessPermission;
}
