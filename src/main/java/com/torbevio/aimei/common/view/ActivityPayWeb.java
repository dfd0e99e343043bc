/*
 * Web payment screen that posts the "pay_data" extra to the "pay_url" extra in a WebView with
 * JavaScript enabled. A WebJsBridge is available to page scripts as "webclient", and PayWebHandler
 * finishes the screen with result code 2 when it gets message 1.
 */
package com.torbevio.aimei.common.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.Logger;

import org.apache.http.util.EncodingUtils;

public class ActivityPayWeb extends ActivityBase {

    private WebView webView;
    private View backView;

    private String payUrl;
    private String payData;
    
    final int PAY_RESULT_CODE = 1;

    /**
     * Created along with the activity, so it is bound to the main thread's looper; sending it a
     * message with what equal to 1 closes the page.
     */
    Handler handler = new PayWebHandler(this);

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web);
        webView = (WebView) this.findViewById(R.id.webView);

        Intent intent = this.getIntent();
        payUrl = intent.getStringExtra("pay_url");
        payData = intent.getStringExtra("pay_data");

        backView = this.findViewById(R.id.go_back);
        backView.setVisibility(View.VISIBLE);
        
        backView.setOnClickListener(new WebBackListener(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PayWebViewClient(this));

        Logger.d("payUrl", payUrl);
        Logger.d("payData", payData);
        webView.postUrl(payUrl, EncodingUtils.getBytes(payData, "base64"));
        // Scripts on the loaded page reach the bridge under the name "webclient".
        webView.addJavascriptInterface(new WebJsBridge(this), "webclient");
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closing with the back key sets no result, unlike the handler's path, which sets code 2.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
