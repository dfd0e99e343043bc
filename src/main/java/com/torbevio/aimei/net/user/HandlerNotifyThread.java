/*
 * On start, sends one message with what = 3 to the HandlerHost's handler, which then handles it on
 * that handler's own Looper thread.
 */
package com.torbevio.aimei.net.user;

import android.os.Message;

class HandlerNotifyThread extends Thread {
    final HandlerHost host;

    HandlerNotifyThread(HandlerHost handlerHost)
    {
        host = handlerHost;
    }

    @Override
    public void run()
    {
        Message message = new Message();
        message.what = 3;
        host.handler.sendMessage(message);
    }
}
