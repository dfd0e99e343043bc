/*
 * Fetches another user's details for a UserInfoFetcher. fillParams sends the owner's target user
 * id along with the logged-in user's id. parseUserDetail turns the reply into a UserDetailResponse
 * using the fetcher's static section parsers. The mate-preference section is not put in the
 * response but written straight onto the fetcher's User.
 */
package com.torbevio.aimei.net.user;

import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.LocationInfo;
import com.torbevio.aimei.net.model.UserDetailResponse;

import org.json.JSONException;
import org.json.JSONObject;

class UserDetailRequest extends ApiDataRequest
{

    /**
     * The fetcher whose user is both the subject of the request and the target of the mate fields.
     */
    final UserInfoFetcher owner;

    UserDetailRequest(UserInfoFetcher fetcher)
    {
        owner = fetcher;
    }

    @Override
    public Object parseResponse(String response)
        throws JSONException
    {
        return parseUserDetail(response);
    }

    @Override
    public String getUrl()
    {
        return ApiConfig.USER_DETAIL_URL;
    }

    @Override
    public void fillParams(JSONObject json)
        throws JSONException
    {
        json.put("user_id", owner.user.userId);
        json.put("self_user_id", MessageManager.getIndexMine().userId);
    }

    /**
     * With a non-zero result only detail.result is set and every other field stays at its default;
     * a malformed body throws JSONException from the JSONObject constructor.
     */
    public UserDetailResponse parseUserDetail(String response)
        throws JSONException
    {
        UserDetailResponse detail = new UserDetailResponse();
        JSONObject json = new JSONObject(response);
        detail.result = json.optInt("result");
        if (detail.result == 0)
        {
            // optDouble gives NaN for a missing coordinate, and LocationInfo takes longitude
            // first.
            double latitude = json.optDouble("latitude");
            double longitude = json.optDouble("longitude");
            detail.location = new LocationInfo(longitude, latitude);
            detail.followStatus = json.optInt("follow_status");
            detail.accessCount = json.optInt("access_count");
            detail.fansNum = json.optInt("fans_num");
            detail.praiseAll = json.optInt("praise_all");
            // Each section parser returns null for an absent object, so these three fields can be
            // null even on success.
            detail.commonInfo = UserInfoFetcher.parseCommonInfo(json.optJSONObject("user_commom_info"));
            detail.basicInfo = UserInfoFetcher.parseBasicInfo(json.optJSONObject("user_basic_info"));
            detail.secretInfo = UserInfoFetcher.parseSecretInfo(json.optJSONObject("user_secret_info"));
            JSONObject mate = json.optJSONObject("user_mate_info");
            // Without a mate section the user's mate fields keep their earlier values; with one,
            // any missing key sets its field to -1.
            if (mate != null)
            {
                owner.user.mateAgeLow = mate.optInt("age_low", -1);
                owner.user.mateAgeUp = mate.optInt("age_up", -1);
                owner.user.mateProvinceId = mate.optInt("province_id", -1);
                owner.user.mateCityId = mate.optInt("city_id", -1);
                owner.user.mateHeightLow = mate.optInt("height_low", -1);
                owner.user.mateHeightUp = mate.optInt("height_up", -1);
                owner.user.mateMonthlyIncomeId = mate.optInt("monthly_income_id", -1);
                owner.user.mateEducationId = mate.optInt("education_id", -1);
            }
        }
        return detail;
    }
}
