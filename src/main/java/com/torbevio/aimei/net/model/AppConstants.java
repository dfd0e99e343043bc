/*
 * Holds app-wide constants and the parallel label and bound arrays for partner age and height
 * choices, and builds display texts from User fields. formatCity resolves names through DictEntry,
 * which returns "" for unknown codes. The other formatters turn the -1 open bound into the "不限",
 * "以上" and "以下" wordings through formatRange.
 */
package com.torbevio.aimei.net.model;

/**
 * App-wide values (genders, VIP levels, the service account) and the texts built from them.
 */
public class AppConstants {

	public static final int MALE = 1;

	/** The vip value of a VIP member. */
	public static final Integer VIP_LEVEL = Integer.valueOf(1);
	/** A user with this vip value sees and is seen with chat messages unlocked. */
	public static final int UNLOCKED_LEVEL = 1;
	/** The vip value given to the service account. */
	public static final int SERVICE_VIP = UNLOCKED_LEVEL;
	/** Messages from this id come from the service account. */
	public static final int SERVICE_USER_ID = -1000;
	/** access_permission when the reply has none: everybody may see the private section. */
	public static final int DEFAULT_ACCESS_PERMISSION = 0;

	/** Partner age choices: label, lower and upper bound (-1 = open). */
	public static final String[] ageLabels = { "不限", "18-22岁", "23-26岁", "27-30岁",
			"31-35岁", "36-40岁", "41-50岁", "50岁以上" };
	/**
	 * ageLabels, ageMins and ageMaxs are read by the same index, so they must keep equal lengths.
	 * For example, index 2 is "23-26岁" with 23 and 26. Index 7 has max -1, which formatRange turns
	 * into "50岁以上".
	 */
	public static final int[] ageMins = { -1, 18, 23, 27, 31, 36, 41, 50 };
	public static final int[] ageMaxs = { -1, 22, 26, 30, 35, 40, 50, -1 };

	/** Partner height choices offered to men. */
	public static final String[] maleHeightLabels = { "不限", "150cm以下", "150-155cm",
			"155-160cm", "160-165cm", "165-170cm", "170cm以上" };
	/**
	 * The same index rule holds as for the age arrays; for example, index 1, "150cm以下", has min -1
	 * and max 150.
	 */
	public static final int[] maleHeightMins = { -1, -1, 150, 155, 160, 165, 170 };
	public static final int[] maleHeightMaxs = { -1, 150, 155, 160, 165, 170, -1 };

	/** Partner height choices offered to women. */
	public static final String[] femaleHeightLabels = { "不限", "165cm以下", "165-170cm",
			"170-175cm", "175-180cm", "180cm以上" };
	public static final int[] femaleHeightMins = { -1, -1, 165, 170, 175, 180 };
	public static final int[] femaleHeightMaxs = { -1, 165, 170, 175, 180, -1 };

	/**
	 * "Province City", or the province alone when the city is unknown; the city alone (or "") when
	 * the province is unknown, as in the user lists, which carry city_id only.
	 */
	public static String formatCity(int provinceId, int cityId) {
		String province = DictEntry.getRegionName(provinceId);
		String city = DictEntry.getCityName(cityId);
		// Example: formatCity(0, 302) gives "深圳", and formatCity(3, 301) gives "广东 广州".
		// formatCity(1, 101) gives "北京", because the city name equals the province name.
		if (province.length() == 0) {
			return city;
		}
		if (city.length() == 0 || city.equals(province)) {
			return province;
		}
		return province + " " + city;
	}

	/**
	 * Age and height of a user, e.g. "25岁 165cm".
	 */
	public static String formatBasicInfo(User user) {
		StringBuilder text = new StringBuilder();
		if (user.age != null && user.age.length() > 0) {
			text.append(user.age).append("岁");
		}
		// A height of 0 or less counts as unknown. For example, age null and height 170 give
		// "170cm".
		if (user.height > 0) {
			if (text.length() > 0) {
				text.append(" ");
			}
			text.append(user.height).append("cm");
		}
		return text.toString();
	}

	public static String formatAge(User user) {
		return formatRange(user.mateAgeLow, user.mateAgeUp, "岁");
	}

	public static String formatHeight(User user) {
		return formatRange(user.mateHeightLow, user.mateHeightUp, "cm");
	}

	public static String formatResidence(User user) {
		return formatText(formatCity(user.mateProvinceId, user.mateCityId));
	}

	/**
	 * "不限" for an empty text.
	 */
	public static String formatText(String text) {
		return text == null || text.length() == 0 ? "不限" : text;
	}

	/**
	 * True when the region is itself one city, so there is no city to choose within it.
	 */
	public static boolean isSingleCity(int provinceId) {
		// Province 1 has one city (101), so it counts as single; province 3 has 301-303, so it
		// does not. An unknown province has no cities and also counts as single.
		return DictEntry.getSubRegions(provinceId).size() <= 1;
	}

	/**
	 * Example: (23, 26, "岁") gives "23-26岁", (-1, 165, "cm") gives "165cm以下", and (50, -1, "岁")
	 * gives "50岁以上".
	 */
	private static String formatRange(int low, int up, String unit) {
		if (low == -1 && up == -1) {
			return "不限";
		} else if (up == -1) {
			return low + unit + "以上";
		} else if (low == -1) {
			return up + unit + "以下";
		}
		return low + "-" + up + unit;
	}
}
