/*
 * Payment menu screen that reads "pay_id" and "pay_type" from its intent and gives each payment
 * option its own click listener. The Alipay and Yibao options call MessageManager directly, with
 * callbacks that end in startPayTask. The three card options open ActivityPayCard for a result
 * with request code 2, each passing a different card type. onActivityResult turns a finished card
 * or Alipay request into a PayStatusTask that reloads the user's info. The back view and the back
 * key both finish the screen.
 */
package com.torbevio.aimei.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.AsyncTaskComponent;
import com.torbevio.aimei.common.util.Logger;

/**
 * 充值界面，包括网页充值、手机充值卡充值
 *
 */
public class ActivityPay extends AsyncTaskComponent.AsyncTaskActivity {

    int payId;
    int payType;
    private View backView;
    /**
     * Request codes checked in onActivityResult; the card listeners pass the literal 2, which has
     * to equal REQUEST_CARD.
     */
    final private int REQUEST_ALIPAY = 1;
    final private int REQUEST_CARD = 2;
    
    private RelativeLayout alipayLayout;
    private RelativeLayout yibaoLayout;
    private RelativeLayout mobileCardLayout;
    private RelativeLayout telecomCardLayout;
    private RelativeLayout unicomCardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        MobclickAgent.onEvent(this, "openPay");

        alipayLayout = (RelativeLayout) this.findViewById(R.id.alipay);
        yibaoLayout = (RelativeLayout) this.findViewById(R.id.yibao);

        mobileCardLayout = (RelativeLayout) this.findViewById(R.id.yidongcard);
        telecomCardLayout = (RelativeLayout) this.findViewById(R.id.dianxincard);
        unicomCardLayout = (RelativeLayout) this.findViewById(R.id.liantongcard);

        backView = this.findViewById(R.id.go_back);
        backView.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // Missing extras default to 0 and are passed unchanged to every payment path.
        payId = intent.getIntExtra("pay_id", 0);
        payType = intent.getIntExtra("pay_type", 0);

        backView.setOnClickListener(new PayCloseListener(this));

        mobileCardLayout.setOnClickListener(new SzxCardPayListener(this));

        telecomCardLayout.setOnClickListener(new TelecomCardPayListener(this));

        unicomCardLayout.setOnClickListener(new UnicomCardPayListener(this));

        yibaoLayout.setOnClickListener(new YibaoPayListener(this));
        
        alipayLayout.setOnClickListener(new AlipayPayListener(this));
    }

    /**
     * Only a result of 0 starts PayStatusTask; any other result does nothing, and payType is not
     * read.
     */
    public void startPayTask(int payResult, int payType){
    	switch(payResult){
    		case 0:
                // The activity is passed twice, once as the typed owner and once as the host
                // object for BaseAsyncTask.
                new PayStatusTask(this, this).execute(new Void[0]);
    			break;
    	}
    	
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("requestCode", ""+requestCode);
    	// ActivityPayCard sets result code 1 only when its card payment returns 0, so any other
    	// return from the card screen starts nothing.
    	if (requestCode == REQUEST_CARD && resultCode == 1){
    		MobclickAgent.onEvent(this, "paySuccess");
    		startPayTask(0, 2);
    	}else if (requestCode == REQUEST_ALIPAY){
    		startPayTask(0, 1);
    	}
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly and returns true, so the framework's own back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
