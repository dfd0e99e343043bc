/*
 * Main-thread handler for ActivityPayWeb: a message with what equal to 1 sets result code 2 and
 * finishes the screen, and other messages are ignored.
 */
package com.torbevio.aimei.common.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PayWebHandler extends Handler {

	final ActivityPayWeb activity;
	
	PayWebHandler(ActivityPayWeb activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Intent data = new Intent();
		        activity.setResult(2, data);
				activity.finish();
		}
	}
}
