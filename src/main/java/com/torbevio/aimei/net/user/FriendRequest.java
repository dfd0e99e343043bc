/*
 * Builds the friend-action request for the logged-in user: getUrl gives the friend endpoint, and
 * fillParams sends the sender id from MessageManager.mIndexMine, friendId and a fixed type code.
 */
package com.torbevio.aimei.net.user;

import com.torbevio.aimei.net.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class FriendRequest extends ApiRequest
{

    final int friendId;

    FriendRequest(int id)
    {
        friendId = id;
    }

    @Override
    public String getUrl()
    {
        return ApiConfig.FRIEND_URL;
    }

    @Override
    public void fillParams(JSONObject json)
        throws JSONException
    {
        json.put("user_id", MessageManager.mIndexMine.userId);
        json.put("friend_id", friendId);
        json.put("type", 12);
    }
}
