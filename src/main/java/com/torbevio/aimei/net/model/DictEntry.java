/*
 * Holds the fixed code/name tables for profile choices and regions, and answers two kinds of
 * question about them: which choices to offer, and which name belongs to a stored code. Lists are
 * built fresh from the private arrays on each call. Names come from a linear search that returns
 * "" for an unknown code. Cities are tied to provinces only by the rule that a city code divided
 * by 100 is its province code. getInterest also decodes a JSON array of ids into a comma-joined
 * text.
 */
package com.torbevio.aimei.net.model;

import com.torbevio.aimei.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One choice of a profile list (code and label), and the lists themselves.
 */
public class DictEntry {

	/**
	 * These fields are public and mutable. The table entries are the same objects that every list
	 * hands out, so changing one changes it for every later lookup.
	 */
	public int code;
	public String name;

	public DictEntry(int code, String name) {
		this.code = code;
		this.name = name;
	}

	private static final DictEntry[] EDUCATION = {
			new DictEntry(1, "高中及以下"), new DictEntry(2, "中专"), new DictEntry(3, "大专"),
			new DictEntry(4, "本科"), new DictEntry(5, "硕士"), new DictEntry(6, "博士") };

	private static final DictEntry[] INCOME = {
			new DictEntry(1, "2000元以下"), new DictEntry(2, "2000-5000元"),
			new DictEntry(3, "5000-10000元"), new DictEntry(4, "10000-20000元"),
			new DictEntry(5, "20000元以上") };

	private static final DictEntry[] EXERCISE = {
			new DictEntry(1, "从不运动"), new DictEntry(2, "偶尔运动"), new DictEntry(3, "每周运动"),
			new DictEntry(4, "每天运动") };

	private static final DictEntry[] PROFESSION = {
			new DictEntry(1, "学生"), new DictEntry(2, "IT/互联网"), new DictEntry(3, "教育"),
			new DictEntry(4, "医疗"), new DictEntry(5, "金融"), new DictEntry(6, "销售"),
			new DictEntry(7, "公务员"), new DictEntry(8, "自由职业"), new DictEntry(9, "其他") };

	private static final DictEntry[] INTEREST = {
			new DictEntry(1, "旅游"), new DictEntry(2, "电影"), new DictEntry(3, "音乐"),
			new DictEntry(4, "阅读"), new DictEntry(5, "美食"), new DictEntry(6, "运动"),
			new DictEntry(7, "摄影"), new DictEntry(8, "游戏") };

	/** Tags 1-10 describe men, 20-35 women. */
	private static final DictEntry[] PERSONALITY = {
			new DictEntry(1, "稳重"), new DictEntry(2, "幽默"), new DictEntry(3, "阳光"),
			new DictEntry(4, "体贴"), new DictEntry(5, "成熟"), new DictEntry(6, "上进"),
			new DictEntry(7, "大方"), new DictEntry(8, "孝顺"), new DictEntry(9, "浪漫"),
			new DictEntry(10, "踏实"), new DictEntry(20, "温柔"), new DictEntry(21, "可爱"),
			new DictEntry(22, "善良"), new DictEntry(23, "开朗"), new DictEntry(24, "独立"),
			new DictEntry(25, "安静"), new DictEntry(26, "活泼"), new DictEntry(27, "知性"),
			new DictEntry(28, "贤惠"), new DictEntry(29, "文静"), new DictEntry(30, "乖巧"),
			new DictEntry(31, "时尚"), new DictEntry(32, "大气"), new DictEntry(33, "细心"),
			new DictEntry(34, "热情"), new DictEntry(35, "单纯") };

	/** Provinces; 1 and 2 are single cities. */
	private static final DictEntry[] REGIONS = {
			new DictEntry(1, "北京"), new DictEntry(2, "上海"), new DictEntry(3, "广东"),
			new DictEntry(4, "江苏"), new DictEntry(5, "浙江"), new DictEntry(6, "四川") };

	/** Cities; a city's code divided by 100 is its province's code. */
	private static final DictEntry[] CITIES = {
			new DictEntry(101, "北京"), new DictEntry(201, "上海"), new DictEntry(301, "广州"),
			new DictEntry(302, "深圳"), new DictEntry(303, "东莞"), new DictEntry(401, "南京"),
			new DictEntry(402, "苏州"), new DictEntry(403, "无锡"), new DictEntry(501, "杭州"),
			new DictEntry(502, "宁波"), new DictEntry(503, "温州"), new DictEntry(601, "成都"),
			new DictEntry(602, "绵阳") };

	public static List<DictEntry> getEducationOptions() {
		return toList(EDUCATION);
	}

	public static List<DictEntry> getIncomeOptions() {
		return toList(INCOME);
	}

	public static List<DictEntry> getExerciseOptions() {
		return toList(EXERCISE);
	}

	public static List<DictEntry> getProfessionList() {
		return toList(PROFESSION);
	}

	public static List<DictEntry> getInterestOptions() {
		return toList(INTEREST);
	}

	/**
	 * The personality tags for one sex: codes 1-10 for men, 20-35 for women.
	 */
	public static List<DictEntry> getPersonalityOptions(int sex) {
		List<DictEntry> list = new ArrayList<DictEntry>();
		// The sex test compares only against MALE. For MALE the codes below 20 pass; for any other
		// sex value, including 0, the codes 20-35 pass.
		for (DictEntry entry : PERSONALITY) {
			if ((entry.code < 20) == (sex == AppConstants.MALE)) {
				list.add(entry);
			}
		}
		return list;
	}

	public static List<DictEntry> getRegions() {
		return toList(REGIONS);
	}

	/**
	 * The cities of one province; empty for an unknown province.
	 */
	public static List<DictEntry> getSubRegions(int provinceCode) {
		List<DictEntry> list = new ArrayList<DictEntry>();
		for (DictEntry city : CITIES) {
			// Integer division ties a city to its province: 302 / 100 = 3, so 深圳 is listed under
			// 广东. A new city code must follow this rule.
			if (city.code / 100 == provinceCode) {
				list.add(city);
			}
		}
		return list;
	}

	public static String getEducationName(int code) {
		return nameOf(EDUCATION, code);
	}

	public static String getIncomeName(int code) {
		return nameOf(INCOME, code);
	}

	public static String getExerciseName(int code) {
		return nameOf(EXERCISE, code);
	}

	/** The profession name. */
	public static String getProfessionName(int code) {
		return nameOf(PROFESSION, code);
	}

	public static String getInterestName(int code) {
		return nameOf(INTEREST, code);
	}

	public static String getPersonalityName(int code) {
		return nameOf(PERSONALITY, code);
	}

	static String getRegionName(int code) {
		return nameOf(REGIONS, code);
	}

	static String getCityName(int code) {
		return nameOf(CITIES, code);
	}

	/**
	 * The names of a JSON array of interest ids, joined by ","; "" for an empty or malformed
	 * array.
	 */
	public static String getInterest(String interestIds) {
		StringBuilder names = new StringBuilder();
		if (interestIds == null || interestIds.length() == 0) {
			return "";
		}
		// Example: "[1,3]" gives "旅游,音乐", and "[1,99]" gives "旅游", because an unknown id has an
		// empty name and is skipped. If the text is not a JSON array, nothing is appended. If an
		// element cannot be read as an int, the names joined so far are returned.
		try {
			JSONArray array = new JSONArray(interestIds);
			for (int i = 0; i < array.length(); i++) {
				String name = getInterestName(array.getInt(i));
				if (name.length() > 0) {
					if (names.length() > 0) {
						names.append(",");
					}
					names.append(name);
				}
			}
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return names.toString();
	}

	/**
	 * This is a linear search, and the empty string it returns for a missing code is what
	 * formatCity and getInterest test for.
	 */
	private static String nameOf(DictEntry[] entries, int code) {
		for (DictEntry entry : entries) {
			if (entry.code == code) {
				return entry.name;
			}
		}
		return "";
	}

	/**
	 * A new ArrayList is built on each call, so callers may add or remove items without changing
	 * the tables.
	 */
	private static List<DictEntry> toList(DictEntry[] entries) {
		List<DictEntry> list = new ArrayList<DictEntry>();
		for (DictEntry entry : entries) {
			list.add(entry);
		}
		return list;
	}
}
