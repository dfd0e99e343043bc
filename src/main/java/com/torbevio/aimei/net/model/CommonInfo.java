/*
 * Plain public fields for the common profile section, including the avatar, VIP and counter
 * values. Nothing here checks them, so unset numbers stay 0 and unset texts stay null.
 */
package com.torbevio.aimei.net.model;

/**
 * The "user_commom_info" section of a user detail reply.
 */
public class CommonInfo {

	public int sex;
	public String nickname;
	public String email;
	public String phone;
	public int provinceId;
	public int cityId;
	public int townId;
	public String age;
	public String birthday;
	public int height;
	public String personality;
	public String loveVoiceUrl;
	public int loveVoiceTime;
	public String loveVoiceFlag;
	public String headUrlH;
	public String headUrlM;
	public String headUrl;
	/**
	 * The pre* URLs hold an avatar apart from the head* ones. On User, getAvatarUrl falls back to
	 * preHeadUrl when headUrl is empty.
	 */
	public String preHeadUrlH;
	public String preHeadUrlM;
	public String preHeadUrl;
	public int headStatus;
	public int gold;
	public int glamour;
	public int glamourShop;
	public int vip;
	public String loginTime;
	public String vipTime;
	public String online;
	public String frozenStatus;
	public int userId;
	public String qq;
}
