/*
 * Draws the scratch view onto its surface in a loop until setRunning(false) is called. Each frame
 * is drawn while holding the holder's monitor, so touch handling cannot change the stroke list
 * during a frame.
 */
package com.torbevio.aimei.scratchcard;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class ScratchThread extends Thread {

    private volatile boolean running = false;
    private SurfaceHolder holder;
    private ScratchView view;

    public ScratchThread(ScratchView view, SurfaceHolder holder, ScratchView scratchView) {
        super();
        this.view = scratchView;
        this.holder = holder;
    }

    public void setRunning(boolean run) {
        this.running = run;
    }

    public SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public void run() {
        Canvas c;
        while (running) {
            c = null;
            try {
                // lockCanvas can return null when the surface is not ready. That frame is then
                // skipped, and a canvas is posted only when one was locked.
                c = holder.lockCanvas(null);
                synchronized (holder) {
                    if (c != null)
                        view.draw(c);
                }
            } finally {
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
