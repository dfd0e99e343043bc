/*
 * Fetches one page of a user's photos for a UserInfoFetcher. fillParams sends the target user id,
 * the logged-in user's id and the page. parsePhotoList turns the reply into a PhotoListResponse of
 * CommentItem entries, or null when the server result is not 0.
 */
package com.torbevio.aimei.net.user;

import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.constant.Constants;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.model.PhotoListResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserPhotosRequest extends ApiDataRequest
{

    final UserInfoFetcher owner;
    /**
     * Sent as-is in the "page" key; nothing here checks its range.
     */
    final int page;

    UserPhotosRequest(UserInfoFetcher fetcher, int pageIndex)
    {
        owner = fetcher;
        page = pageIndex;
    }

    @Override
    public Object parseResponse(String response)
        throws JSONException
    {
        return parsePhotoList(response);
    }

    @Override
    public String getUrl()
    {
        return ApiConfig.USER_PHOTOS_URL;
    }

    @Override
    public void fillParams(JSONObject json)
        throws JSONException
    {
        json.put("user_id", owner.user.userId);
        json.put("self_user_id", MessageManager.getIndexMine().userId);
        json.put("page", page);
    }

    /**
     * Returns null, not an empty response, for a non-zero result, so callers must test for null. A
     * missing user_photo_list gives a response with photoCount set and no items added.
     */
    public PhotoListResponse parsePhotoList(String response)
        throws JSONException
    {
        JSONObject json = new JSONObject(response);
        if (json.optInt("result") != 0)
        {
            return null;
        }
        PhotoListResponse photoList = new PhotoListResponse();
        // photoCount comes from photo_num and is not checked against the array length.
        photoList.photoCount = json.optInt("photo_num");
        JSONArray photoArray = json.optJSONArray("user_photo_list");
        if (photoArray != null)
        {
            for (int i = 0; i < photoArray.length(); i++)
            {
                // Entries that are not JSON objects are skipped, so an array of three with one
                // number in it adds two items.
                JSONObject photoJson = photoArray.optJSONObject(i);
                if (photoJson != null)
                {
                    CommentItem item = new CommentItem();
                    item.userId = photoJson.optInt("user_id");
                    item.icon1 = photoJson.optString("icon1");
                    item.icon2 = photoJson.optString("icon2");
                    item.photo = photoJson.optString("photo");
                    item.photoStatus = photoJson.optString("photo_status");
                    item.id = photoJson.optString("id");
                    item.size = photoJson.optString("size");
                    // canPraise is only ever cleared here. When the flag is 1, the CommentItem
                    // default stays.
                    if (photoJson.optInt(Constants.KEY_FLAG) != 1)
                    {
                        item.canPraise = false;
                    }
                    // Both counts default to 0 when their keys are missing.
                    item.commentCount = photoJson.optInt(Constants.KEY_COMMENT_COUNT);
                    item.praiseCount = photoJson.optInt(Constants.KEY_PRAISE_COUNT);
                    photoList.photos.add(item);
                }
            }

        }
        return photoList;
    }
}
