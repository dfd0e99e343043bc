/*
 * Submits a card payment for an order as a background task and reports the outcome to a
 * PayCallback. onPreExecute shows a spinner dialog. doInBackground posts a JSON body built from
 * the card fields, the order id and the logged-in user's session to the pay-order endpoint.
 * handleResult then dismisses the dialog, shows a toast and calls the callback. resultCode and
 * acceptStatus are written during the request and read back in handleResult, so each task instance
 * carries the state of one request.
 */
package com.torbevio.aimei.net.user;

import android.app.Activity;
import android.app.ProgressDialog;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.DimenUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.net.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderTask extends BaseAsyncTask
{

    final Activity activity;
    /**
     * Set by parseResponse only when the server's result is 0, from the optional "accept" field;
     * handleResult treats the value "1" as an accepted payment.
     */
    String acceptStatus;
    final PayCallback callback;
    final String cardAmount;
    final String cardNumber;
    final String cardPassword;
    final String frpId;
    final int orderId;
    final int payType;
    private ProgressDialog progressDialog;
    /**
     * Passes through three stages: parseResponse stores the server's result, requestPayOrder
     * replaces it with 1 (no accept status) or 2 (accept status present), and handleResult maps
     * that to the value given to the callback: -1 for 1, 0 for an accepted payment, or 2 left as
     * is for a refused one.
     */
    int resultCode;
    private String responseBody;
    final int statusBusy = 1;
    final int statusDone = 2;

    PayOrderTask(Object owner, Activity payActivity, PayCallback payCallback, int id, int type, String amount, String number, String password,
    		String channelId)
    {
        super(owner);
        resultCode = -1;
        responseBody = "";
        activity = payActivity;
        callback = payCallback;
        orderId = id;
        payType = type;
        cardAmount = amount;
        cardNumber = number;
        cardPassword = password;
        frpId = channelId;
    }

    @Override
	protected Object doInBackground(Object params[])
    {
        return requestPayOrder((Void[])params);
    }

    @Override
	protected void onPostExecute(Object result)
    {
        handleResult((Void)result);
    }

    @Override
	protected void onPreExecute()
    {
        // Runs on the UI thread before the request; handleResult dismisses this dialog, so it
        // depends on this method having run first.
        progressDialog = new ProgressDialog(activity);
        // Style 0 is ProgressDialog's indeterminate spinner.
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage("\u8BA2\u5355\u652F\u4ED8\u8BF7\u6C42\u8FDB\u884C\u4E2D");
        // Cancelling only closes the dialog; the request, the toast and the callback still run
        // afterwards.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected Void requestPayOrder(Void params[])
    {
        String url = ApiConfig.PAY_ORDER_URL;
        String data = buildRequestData(activity);
        // the request data holds the card number and password, so only the url is logged
        Logger.d(MessageManager.TAG, (new StringBuilder("payOrder, httpUrl = ")).append(url).toString());
        // parseResponse returns acceptStatus, so responseBody holds the accept value, not the raw
        // HTTP body.
        responseBody = parseResponse((new HttpRequester()).post(url, data));
        // no accept status means the server did not take the order
        if (StringUtil.isEmpty(responseBody))
        {
            resultCode = 1;
            return null;
        } else
        {
            resultCode = 2;
            return null;
        }
    }

    protected void handleResult(Void result)
    {
        // Lets the base task finish its own post-execute handling before this task's dialog and
        // callback work.
        super.onPostExecute(result);
        progressDialog.dismiss();
        switch (resultCode)
        {
        default:
            return;

        case 1:
            DialogUtil.showToast("\u670D\u52A1\u5668\u7E41\u5FD9\uFF0C\u8BF7\u7A0D\u5019");
            // Reset to -1 before the callback so the caller receives -1 here, not the 1 that
            // requestPayOrder set.
            resultCode = -1;
            callback.onResult(resultCode, 0x1c, 0);
            return;

        case 2:
            // For a response {"result":0,"accept":"1"}, acceptStatus is "1" and requestPayOrder
            // sets resultCode 2; this branch turns it into 0 and logs a paySuccess analytics event
            // before the callback.
            if (acceptStatus.equalsIgnoreCase("1"))
            {
                DialogUtil.showToast("\u652F\u4ED8\u6B63\u5728\u5904\u7406\u4E2D\uFF0C\u8BF7\u7A0D\u5019\uFF01");
                resultCode = 0;
                MobclickAgent.onEvent(activity, "paySuccess");
            } else
            {
                // Any other accept value, e.g. "0", keeps resultCode at 2 for the callback.
                DialogUtil.showToast("\u652F\u4ED8\u5931\u8D25");
            }
            break;
        }
        // Reached only from the case 2 branch; case 1 has already called back and returned, and
        // any other code returns with no callback at all.
        callback.onResult(resultCode, 0x1c, 0);
    }

    /**
     * User id and session key come from MessageManager.mIndexMine, device identifiers from
     * DimenUtil, and the card amount, number, password and channel id from the constructor. If a
     * put throws, the exception is logged and the keys added so far are still sent.
     */
    private String buildRequestData(Activity context)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("user_id", MessageManager.mIndexMine.userId);
            json.put("imei", DimenUtil.getImei(context));
            json.put("mac_addr", DimenUtil.getMacAddress(context));
            json.put("id", orderId);
            json.put("type", payType);
            json.put("pa7_cardAmt", cardAmount);
            json.put("pa8_cardNo", cardNumber);
            json.put("pa9_cardPwd", cardPassword);
            json.put("pd_FrpId", frpId);
            json.put("session_key", MessageManager.mIndexMine.sessionKey);
        }
        catch (JSONException exception)
        {
            Logger.logException(exception);
        }
        return json.toString();
    }

    /**
     * Logs the response, then reads "result"; when it is 0, the "accept" string is stored, which
     * optString gives as "" if the key is missing. On a parse error or a non-zero result,
     * acceptStatus keeps its earlier value, which is null on a fresh task.
     */
    private String parseResponse(String response)
    {
        Logger.d(MessageManager.TAG, (new StringBuilder("getPayOrder, response = ")).append(response).toString());
        try
        {
            JSONObject json = new JSONObject(response);
            resultCode = json.optInt("result");
            if (resultCode == 0)
            {
                acceptStatus = json.optString("accept");
            }
        }
        catch (JSONException exception)
        {
            Logger.logException(exception);
        }
        return acceptStatus;
    }
}
