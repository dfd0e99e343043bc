/*
 * Holds everything known about one user as public fields, which the server reply, the profile
 * screens and the DAOs read and write directly. save() writes the fields to four tables through
 * the four DAOs and only then sets loaded; markLoading() clears it again. The album is paged:
 * loadMorePhotos() works out the next page from how many photos are held, fetches it on a new
 * thread and appends it on the main thread. The loadingPhotos flag stops a second fetch while one
 * is in flight.
 */
package com.torbevio.aimei.net.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torbevio.aimei.R;
import com.torbevio.aimei.net.db.UserExtrasDao;
import com.torbevio.aimei.net.db.UserLabelsDao;
import com.torbevio.aimei.net.db.UserProfileDao;
import com.torbevio.aimei.net.db.UserSettingsDao;
import com.torbevio.aimei.net.user.UserInfoFetcher;

import java.util.ArrayList;

/**
 * A user as the server describes it: the common, basic and private profile sections, the partner
 * wishes and the photo album. The signed-in user is the subclass UserInfo.
 */
public class User {

	public int userId;
	public int sex;
	public String nickname;
	public String email;
	public String phone;
	public String qq;
	public int provinceId;
	public int cityId;
	public int townId;
	public String age;
	public String birthday;
	public long birthdayTimestamp;
	public int height;
	public int weight;
	/** JSON array of personality tag ids, e.g. "[20,31]". */
	public String personality;
	public String loveVoiceUrl;
	public int loveVoiceTime;
	public String loveVoiceFlag;
	public String headUrl;
	public String headUrlM;
	public String headUrlH;
	public String preHeadUrl;
	public String preHeadUrlM;
	public String preHeadUrlH;
	public int headStatus;
	public int gold;
	public int glamour;
	public int glamourShop;
	public int vip;
	public String loginTime;
	/** VIP end as epoch ms in decimal. */
	public String vipTime;
	public String online;
	public String frozenStatus;
	/** Follower count shown in follow lists. */
	public String count;

	public int jobId;
	public int monthlyIncomeId;
	public int educationId;
	public String blood;
	public int selfEvaluationId;
	/** JSON array of interest ids. */
	public String interest;
	public int exerciseId;
	public int smokingId;
	public int drinkingId;
	public int constellationId;
	public int bodyShapeId;
	public int firstKissId;
	public String sensitivePart;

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

	/**
	 * The partner wishes use -1 for no limit, which AppConstants.formatRange and formatCity turn
	 * into "不限".
	 */
	public int mateAgeLow = -1;
	public int mateAgeUp = -1;
	public int mateProvinceId = -1;
	public int mateCityId = -1;
	public int mateTownId = -1;
	public int mateHeightLow = -1;
	public int mateHeightUp = -1;
	public int mateMaritalId = -1;
	public int mateMonthlyIncomeId = -1;
	public int mateEducationId = -1;
	public int mateHeadFlag;
	public int mateSex;

	/**
	 * This is a raw list. loadMorePhotos appends CommentItem objects to it, and its size decides
	 * which page comes next.
	 */
	public ArrayList photoList = new ArrayList();
	public int photoCount;
	public int accessCount;
	public int followStatus;
	/** 0 for a new contact not yet looked at. */
	public int state;
	public String signature;
	public String introduction;

	/**
	 * Set only by save() and cleared by markLoading(), so a new User starts as not loaded.
	 */
	private boolean loaded;
	/**
	 * True from the start of a page fetch until its reply is handled on the main thread.
	 */
	private boolean loadingPhotos;

	/**
	 * The approved avatar, or the one waiting for review when there is none yet.
	 */
	public String getAvatarUrl() {
		return TextUtils.isEmpty(headUrl) ? preHeadUrl : headUrl;
	}

	public int getDefaultIconRes() {
		return sex == AppConstants.MALE ? R.drawable.default_image_male : R.drawable.default_image_female;
	}

	public boolean hasAvatar() {
		return !TextUtils.isEmpty(getAvatarUrl());
	}

	public boolean isVip() {
		return vip == AppConstants.VIP_LEVEL.intValue();
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Marks the details as being fetched again; isLoaded() stays false until save().
	 */
	public void markLoading() {
		loaded = false;
	}

	/**
	 * Drops the album so that it is fetched again.
	 */
	public void clearCache() {
		photoList.clear();
		// Resetting photoCount to 0 makes the next loadMorePhotos start again at page 1.
		photoCount = 0;
	}

	/**
	 * Stores all profile sections and marks the details loaded.
	 */
	public void save() {
		// The four writes come first. If one throws, loaded stays false and the user still reads
		// as not loaded.
		new UserProfileDao().save(this);
		new UserSettingsDao().save(this);
		new UserLabelsDao().save(this);
		new UserExtrasDao().save(this);
		loaded = true;
	}

	/**
	 * Fetches the next album page in the background, appends it to photoList, takes photoCount from
	 * the reply, then calls cb.onReady() on the main thread. When the whole album is already here
	 * cb.onReady() runs at once; a call while a page is still loading does nothing.
	 */
	public void loadMorePhotos(Object owner, final ReadyCallback cb) {
		if (loadingPhotos) {
			return;
		}
		// photoCount 0 is read as not yet known, so the first call always fetches. An album whose
		// reply said 0 is fetched again on each call.
		if (photoCount > 0 && photoList.size() >= photoCount) {
			cb.onReady();
			return;
		}
		loadingPhotos = true;
		// Pages hold 20 photos: with 0 photos held this asks for page 1, and with 40 it asks for
		// page 3.
		final int page = photoList.size() / 20 + 1;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final PhotoListResponse response = new UserInfoFetcher(User.this).fetchPhotos(page);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null response leaves the album as it was, but the flag is still
						// cleared and cb still runs, so a failed page can be asked for again.
						if (response != null) {
							photoList.addAll(response.photos);
							photoCount = response.photoCount;
						}
						loadingPhotos = false;
						cb.onReady();
					}
				});
			}
		}.start();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{userId=" + userId + ", nickname=" + nickname
				+ ", sex=" + sex + ", vip=" + vip + ", photoCount=" + photoCount + "}";
	}
}
