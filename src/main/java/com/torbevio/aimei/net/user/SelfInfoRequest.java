/*
 * Requests the current user's own profile: fillParams takes the user id from the application
 * session, not from MessageManager as the other requests here do, and adds a fixed type code.
 */
package com.torbevio.aimei.net.user;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.net.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class SelfInfoRequest extends ApiRequest
{

    SelfInfoRequest()
    {
    }

    @Override
    public String getUrl()
    {
        return ApiConfig.SELF_INFO_URL;
    }

    @Override
    public void fillParams(JSONObject json)
        throws JSONException
    {
        json.put("user_id", LoveApplication.getInstance().getSession().userId);
        json.put("type", 3);
    }
}
