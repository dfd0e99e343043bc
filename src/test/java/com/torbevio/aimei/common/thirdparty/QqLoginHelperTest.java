package com.torbevio.aimei.common.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QqLoginHelperTest {

    private final StringBuilder results = new StringBuilder();
    private JSONObject user;

    private final LoginCallback callback = new LoginCallback() {
        @Override public void onJsonResult(JSONObject object) {
            user = object;
            results.append("json;");
        }

        @Override public void onStringResult(String string) {
            results.append("string:").append(string).append(';');
        }
    };

    @Test
    public void signInReachesCallbackWithOpenIdAndNickname() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new QqLoginHelper(activity, callback);
        for (int i = 0; i < 300 && user == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("json;", results.toString());
        assertFalse(user.getString("openid").isEmpty());
        assertFalse(user.getString("nickname").isEmpty());
    }

    @Test
    public void cancelledSignInAnswersEmptyString() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QqLoginHelper helper = new QqLoginHelper(activity, callback);
        helper.onActivityResult(11101, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("string:;", results.toString());
    }
}
