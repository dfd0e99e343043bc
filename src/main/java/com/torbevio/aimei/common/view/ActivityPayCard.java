/*
 * Card payment form that ActivityPay opens with the "pay_id", "pay_type" and "pay_card_type"
 * extras. On submit, PayCardSubmitListener reads the card number, face value and password inputs,
 * checks them and calls MessageManager.cardPay. PayCardResultCallback then sets result code 1 on
 * success and finishes, which ActivityPay treats as a completed card payment. The back view and
 * the back key close the form without setting a result.
 */
package com.torbevio.aimei.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.AsyncTaskComponent;

public class ActivityPayCard extends AsyncTaskComponent.AsyncTaskActivity {

    private View backView;
    private ImageView closeView;
    int payId;
    int payType;
    /**
     * These inputs and the pay fields are package-visible so PayCardSubmitListener can read them
     * when the button is clicked.
     */
    EditText cardNumInput;
    EditText cardPriceInput;
    EditText cardPassInput;
    String cardType;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_card);
        MobclickAgent.onEvent(this, "yibaoCardPay");

        closeView = (ImageView) this.findViewById(R.id.dialog_close);
        cardNumInput = (EditText) this.findViewById(R.id.cardnum);
        cardPriceInput = (EditText) this.findViewById(R.id.cardprice);
        cardPassInput = (EditText) this.findViewById(R.id.cardpass);
        Button submitButton = (Button) this.findViewById(R.id.dialog_button);
        
        backView = this.findViewById(R.id.go_back);
        backView.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        payId = intent.getIntExtra("pay_id", 0);
        payType = intent.getIntExtra("pay_type", 0);
        // Null when the extra is missing, and passed to cardPay unchanged.
        cardType = intent.getStringExtra("pay_card_type");
        
        backView.setOnClickListener(new PayCardCloseListener(this));
        
        submitButton.setOnClickListener(new PayCardSubmitListener(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing here leaves the result unset, so ActivityPay starts no status check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
