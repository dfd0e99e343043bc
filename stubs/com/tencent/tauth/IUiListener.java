// Stand-in for the QQ Open SDK's com.tencent.tauth.IUiListener (the SDK is not served on Maven Central).
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
