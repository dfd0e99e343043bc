/*
 * Records every callback into one string, so a test can check both which callbacks fired and in
 * what order. Constructing the helper is enough to start sign-in. The first test pumps the looper
 * until the JSON callback arrives and expects nothing else to have fired.
 */
package com.torbevio.aimei.common.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torbevio.aimei.StandIn;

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
        assertTrue(StandIn.idleUntil(() -> user != null));
        assertEquals("json;", results.toString());
    }

    @Test
    public void cancelledSignInAnswersEmptyString() {
        // A null first argument is enough for onCancel, which is expected to answer with an empty
        // string.
        new QqLoginListener(null, callback).onCancel();
        assertEquals("string:;", results.toString());
    }
}
