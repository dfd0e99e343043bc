/*
 * Shows the activity_pact screen, logs an "ActivityPact" MobclickAgent event, and shows the
 * go_back view with a listener that ends the activity through onBack.
 */
package com.torbevio.aimei.common.view;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.R;

public class ActivityPact extends ActivityBase {

	private View backView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pact);
		MobclickAgent.onEvent(this, "ActivityPact");

        backView = this.findViewById(R.id.go_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new PactBackListener(this));
        
    }
    
    @Override
    public void onBack(){
    	finish();
    }

}
