/*
 * Gives the user requests shared parsing and saving steps. Each profile section has a parse
 * method, which builds a fresh info object or returns null for a null section, and an apply
 * method, which copies the same keys onto an existing User. Missing numeric keys mostly become -1,
 * and missing strings become "". The instance methods run UserDetailRequest and UserPhotosRequest,
 * which read the user field for the ids they send. Each persist method creates a new DAO per call
 * and hands the User to its save.
 */
package com.torbevio.aimei.net.user;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.net.db.UserExtrasDao;
import com.torbevio.aimei.net.db.UserLabelsDao;
import com.torbevio.aimei.net.db.UserProfileDao;
import com.torbevio.aimei.net.db.UserSettingsDao;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.BasicInfo;
import com.torbevio.aimei.net.model.CommonInfo;
import com.torbevio.aimei.net.model.PhotoListResponse;
import com.torbevio.aimei.net.model.SecretInfo;
import com.torbevio.aimei.net.model.UserDetailResponse;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.storage.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns user JSON sections into model objects or copies them onto a User, and saves a
 * User through the DAOs.
 */
public class UserInfoFetcher
{

    private static final String TAG;
    /**
     * Subject of fetchUserDetail and fetchPhotos; UserDetailRequest also writes the
     * mate-preference fields onto it.
     */
    User user;

    public UserInfoFetcher(User targetUser)
    {
        user = targetUser;
    }

    /**
     * Returns the object request() produces, cast to UserDetailResponse; parsing the reply also
     * updates user's mate fields when a mate section is present.
     */
    public UserDetailResponse fetchUserDetail()
    {
        return (UserDetailResponse)(new UserDetailRequest(this)).request();
    }

    /**
     * Ids missing from the JSON default to -1, and accessPermission defaults to
     * AppConstants.DEFAULT_ACCESS_PERMISSION.
     */
    public static SecretInfo parseSecretInfo(JSONObject json)
    {
        SecretInfo info;
        if (json == null)
        {
            info = null;
        } else
        {
            info = new SecretInfo();
            info.premaritalSexId = json.optInt("premarital_sex_id", -1);
            info.parentsId = json.optInt("parents_id", -1);
            info.longLove = json.optInt("long_love", -1);
            info.childrenId = json.optInt("childen_id", -1);
            info.maritalId = json.optInt("marital_id", -1);
            info.familyId = json.optInt("family_id", -1);
            info.worktimeId = json.optInt("worktime_id", -1);
            info.religionId = json.optInt("religion_id", -1);
            info.houseId = json.optInt("house_id", -1);
            info.carId = json.optInt("car_id", -1);
            info.loverNatureId = json.optInt("lover_nature_id", -1);
            info.accessPermission = json.optInt("access_permission", AppConstants.DEFAULT_ACCESS_PERMISSION);
            return info;
        }
        return info;
    }

    /**
     * Overwrites all twelve fields whenever json is non-null, so a key absent from the reply
     * resets its field rather than keeping the old value: {"car_id":2} leaves carId 2, the other
     * ids -1 and accessPermission at the default. A null json leaves target untouched.
     */
    public static void applySecretInfo(JSONObject json, User target)
    {
        if (json != null)
        {
            target.premaritalSexId = json.optInt("premarital_sex_id", -1);
            target.parentsId = json.optInt("parents_id", -1);
            target.longLove = json.optInt("long_love", -1);
            target.childrenId = json.optInt("childen_id", -1);
            target.maritalId = json.optInt("marital_id", -1);
            target.familyId = json.optInt("family_id", -1);
            target.worktimeId = json.optInt("worktime_id", -1);
            target.religionId = json.optInt("religion_id", -1);
            target.houseId = json.optInt("house_id", -1);
            target.carId = json.optInt("car_id", -1);
            target.loverNatureId = json.optInt("lover_nature_id", -1);
            target.accessPermission = json.optInt("access_permission", AppConstants.DEFAULT_ACCESS_PERMISSION);
        }
    }

    /**
     * blood, interest and sensitivePart become "" when absent, since optString defaults to an
     * empty string; the ids default to -1.
     */
    public static BasicInfo parseBasicInfo(JSONObject json)
    {
        BasicInfo info;
        if (json == null)
        {
            info = null;
        } else
        {
            info = new BasicInfo();
            info.jobId = json.optInt("job_id", -1);
            info.monthlyIncomeId = json.optInt("monthly_income_id", -1);
            info.weight = json.optInt("weight", -1);
            info.educationId = json.optInt("education_id", -1);
            info.blood = json.optString("blood");
            info.selfEvaluationId = json.optInt("self_evaluation_id", -1);
            info.interest = json.optString("interest");
            info.exerciseId = json.optInt("exercise_id", -1);
            info.smokingId = json.optInt("smoking_id", -1);
            info.drinkingId = json.optInt("drinking_id", -1);
            info.constellationId = json.optInt("constellation_id", -1);
            info.bodyShapeId = json.optInt("body_shape_id", -1);
            info.firstKissId = json.optInt("first_kiss_id", -1);
            info.sensitivePart = json.optString("sensitive_part");
            return info;
        }
        return info;
    }

    /**
     * Follows the same copy-all rule as applySecretInfo, but here bodyShapeId and firstKissId fall
     * back to 0 rather than -1 when their keys are missing.
     */
    public static void applyBasicInfo(JSONObject json, User target)
    {
        if (json != null)
        {
            target.jobId = json.optInt("job_id", -1);
            target.monthlyIncomeId = json.optInt("monthly_income_id", -1);
            target.weight = json.optInt("weight", -1);
            target.educationId = json.optInt("education_id", -1);
            target.blood = json.optString("blood");
            target.selfEvaluationId = json.optInt("self_evaluation_id", -1);
            target.interest = json.optString("interest");
            target.exerciseId = json.optInt("exercise_id", -1);
            target.smokingId = json.optInt("smoking_id", -1);
            target.drinkingId = json.optInt("drinking_id", -1);
            target.constellationId = json.optInt("constellation_id", -1);
            target.bodyShapeId = json.optInt("body_shape_id");
            target.firstKissId = json.optInt("first_kiss_id");
            target.sensitivePart = json.optString("sensitive_part");
        }
    }

    /**
     * Numeric fields without an explicit default, such as sex, gold and headStatus, become 0 when
     * absent; vip defaults to 2, and the location ids and height default to -1.
     */
    public static CommonInfo parseCommonInfo(JSONObject json)
    {
        CommonInfo info;
        if (json == null)
        {
            info = null;
        } else
        {
            info = new CommonInfo();
            info.sex = json.optInt("sex");
            info.nickname = json.optString("nickname");
            info.email = json.optString("email");
            info.phone = json.optString("phone");
            info.provinceId = json.optInt("province_id", -1);
            info.cityId = json.optInt("city_id", -1);
            info.townId = json.optInt("town_id", -1);
            info.age = json.optString("age");
            info.birthday = json.optString("birthday");
            info.height = json.optInt("height", -1);
            info.personality = json.optString("personality");
            info.loveVoiceUrl = json.optString("love_voice_url");
            info.loveVoiceTime = json.optInt("love_voice_time");
            info.loveVoiceFlag = json.optString("love_voice_flag");
            info.headUrlH = json.optString("head_url_h");
            info.headUrlM = json.optString("head_url_m");
            info.headUrl = json.optString("head_url");
            info.preHeadUrlH = json.optString("pre_head_url_h");
            info.preHeadUrlM = json.optString("pre_head_url_m");
            info.preHeadUrl = json.optString("pre_head_url");
            info.headStatus = json.optInt("head_status");
            info.gold = json.optInt("gold");
            info.glamour = json.optInt("glamour");
            info.glamourShop = json.optInt("glamour_shop");
            info.vip = json.optInt("vip", 2);
            info.loginTime = json.optString("login_time");
            info.vipTime = json.optString("vip_time");
            info.preHeadUrlH = json.optString("pre_head_url_h");
            info.online = json.optString("online");
            info.frozenStatus = json.optString("frozen_status");
            info.userId = json.optInt("user_id");
            info.qq = json.optString("qq");
            return info;
        }
        return info;
    }

    /**
     * Copies the same keys as parseCommonInfo except user_id and qq, so the target's userId and qq
     * keep their values; a null json changes nothing.
     */
    public static void applyCommonInfo(JSONObject json, User target)
    {
        if (json != null)
        {
            target.sex = json.optInt("sex");
            target.nickname = json.optString("nickname");
            target.email = json.optString("email");
            target.phone = json.optString("phone");
            target.provinceId = json.optInt("province_id", -1);
            target.cityId = json.optInt("city_id", -1);
            target.townId = json.optInt("town_id", -1);
            target.age = json.optString("age");
            target.birthday = json.optString("birthday");
            target.height = json.optInt("height", -1);
            target.personality = json.optString("personality");
            target.loveVoiceUrl = json.optString("love_voice_url");
            target.loveVoiceTime = json.optInt("love_voice_time");
            target.loveVoiceFlag = json.optString("love_voice_flag");
            target.headUrlH = json.optString("head_url_h");
            target.headUrlM = json.optString("head_url_m");
            target.headUrl = json.optString("head_url");
            target.preHeadUrlH = json.optString("pre_head_url_h");
            target.preHeadUrlM = json.optString("pre_head_url_m");
            target.preHeadUrl = json.optString("pre_head_url");
            target.headStatus = json.optInt("head_status");
            target.gold = json.optInt("gold");
            target.glamour = json.optInt("glamour");
            target.glamourShop = json.optInt("glamour_shop");
            target.vip = json.optInt("vip", 2);
            target.loginTime = json.optString("login_time");
            target.vipTime = json.optString("vip_time");
            target.preHeadUrlH = json.optString("pre_head_url_h");
            target.online = json.optString("online");
            target.frozenStatus = json.optString("frozen_status");
        }
    }

    /**
     * The page number goes unchanged into the request body; a non-zero server result gives null
     * rather than an empty list.
     */
    public PhotoListResponse fetchPhotos(int page)
    {
        return (PhotoListResponse)(new UserPhotosRequest(this, page)).request();
    }

    /**
     * Reads only the top-level "result". Input that StringUtil.isEmpty reports as empty gives
     * null, and so does a body that fails to parse or lacks an integer result, after the exception
     * is logged. Example: {"result":0} gives 0.
     */
    public static Integer parseResult(String response)
    {
        Integer result;
        if (StringUtil.isEmpty(response))
        {
            result = null;
        } else
        {
            try
            {
                result = Integer.valueOf((new JSONObject(response)).getInt("result"));
            }
            catch (JSONException exception)
            {
                Logger.logException(exception);
                return null;
            }
        }
        return result;
    }

    /**
     * Saves through UserSettingsDao, the same DAO persistSettings uses.
     */
    public static void persistUserInfo(User target)
    {
        (new UserSettingsDao()).save(target);
    }

    /**
     * Saves the profile first, including its own-user preferences step, then settings, labels and
     * extras; each call creates its own DAO.
     */
    public static void persistAllProfiles(User target)
    {
        persistSelfProfile(target);
        persistSettings(target);
        persistLabels(target);
        persistExtras(target);
    }

    /**
     * The UserProfileDao save happens for every user, before the own-user check.
     */
    public static void persistSelfProfile(User target)
    {
        (new UserProfileDao()).save(target);
        // the logged-in user's own profile also goes to the local preferences
        if (target.userId == MessageManager.getIndexMine().userId)
        {
            // Only these four fields go to Prefs. The match uses
            // MessageManager.getIndexMine() at the moment of the call.
            Prefs.putString("qq", target.qq);
            Prefs.putInt("first_kiss_id", target.firstKissId);
            Prefs.putInt("body_shape_id", target.bodyShapeId);
            Prefs.putString("sensitive_part", target.sensitivePart);
        }
    }

    public static void persistSettings(User target)
    {
        (new UserSettingsDao()).save(target);
    }

    public static void persistLabels(User target)
    {
        (new UserLabelsDao()).save(target);
    }

    public static void persistExtras(User target)
    {
        (new UserExtrasDao()).save(target);
    }

    /**
     * TAG is set once, when the class loads, from the simple class name.
     */
    static
    {
        TAG = UserInfoFetcher.class.getSimpleName();
    }
}
