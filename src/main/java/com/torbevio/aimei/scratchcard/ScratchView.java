/*
 * Implements a scratch-card surface: an overlay bitmap is drawn, then each finger stroke is drawn
 * over it with a clearing paint. This erases the overlay along the path, so whatever lies beneath
 * the transparent, top-ordered surface shows through. Touch events append points to Path objects
 * in paths, while a ScratchThread started in surfaceCreated keeps drawing the view. Both sides
 * lock the surface holder, so paths never changes during a frame. When a touch ends with at least
 * one stroke recorded, the registered callback fires once and is then dropped.
 */
package com.torbevio.aimei.scratchcard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.Styleable;
import com.torbevio.aimei.common.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScratchView extends SurfaceView implements SurfaceHolder.Callback, Scratchable {

	private static final String TAG = ScratchView.class.getSimpleName(); 

	private final int defaultRevealSize = 30;
	private int revealSize;

	private Context context;
	private Bitmap overlayBitmap, scaledOverlay;
	private Paint paint;
	private ScratchedOffCallback callback;

	/**
	 * Raw list holding one Path per ACTION_DOWN. The drawing thread reads it and touch events
	 * write it, both under the holder lock.
	 */
	List paths = new ArrayList();
	private Path currentPath;

	private boolean scratchable = true;
	private boolean antiAlias = false;
	private int overlayResId;

	public ScratchView(Context context) {
		super(context);
		init(context, null);
	}

	public ScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private ScratchThread thread;
	private float startX = 0, startY = 0;
	private boolean scratching = false;
	private boolean hasStrokes = false;

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		// The default overlay is loaded first, so overlayBitmap exists even when no attribute
		// overrides it.
		setOverlay(R.drawable.scratch_overlay);
		revealSize = defaultRevealSize;

		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleable.ScratchView, 0, 0);
		int attributesCount = styledAttributes.getIndexCount();

		for (int i = 0; i < attributesCount; i++) {
			int attr = styledAttributes.getIndex(i);
			// Indices are positions within Styleable.ScratchView: 0 is the overlay resource, 1 the
			// reveal size in pixels, 2 anti-aliasing and 3 scratchability.
			switch (attr) {
			case 0:
                setOverlay(styledAttributes.getResourceId(attr, R.drawable.scratch_overlay));
				break;
			case 1:
				setRevealSize(styledAttributes.getDimensionPixelSize(attr, defaultRevealSize));
				break;
			case 2:
				setAntiAlias(styledAttributes.getBoolean(attr, false));
				break;
			case 3:
				setScratchable(styledAttributes.getBoolean(attr, true));
				break;
			default:
				break;
			}
		}
		styledAttributes.recycle();

		setZOrderOnTop(true);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSPARENT);

		paint = new Paint();
		// CLEAR makes every pixel the stroke covers fully transparent, which is what removes the
		// overlay along each path.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The overlay is scaled once, to the first canvas size seen. The source is the cached
		// drawable's bitmap, shared with every later use of the resource, so it is not recycled.
		if (scaledOverlay == null) {
			scaledOverlay = Bitmap.createScaledBitmap(overlayBitmap, canvas.getWidth(), canvas.getHeight(), true);
		}
		if (scaledOverlay != null) {
			canvas.drawBitmap(scaledOverlay, 0, 0, null);
		}
		for (Iterator it = paths.iterator(); it.hasNext();) {
			Path p = (Path) it.next();
			paint.setAntiAlias(antiAlias);
			paint.setStrokeWidth(revealSize);
			canvas.drawPath(p, paint);
		}
	}

    private void updateScratchState(){
        Logger.d(TAG, "mPathList.size() = "+paths.size());
        // Any recorded path counts, including one from a tap with no movement, since ACTION_DOWN
        // adds the path before any distance check.
        if (paths.size() >=1 ) {
            hasStrokes = true;
            notifyScratchedOff();
        }else{
            hasStrokes = false;
        }
    }

	private void notifyScratchedOff() {
		if (callback != null) {
			callback.onScratchedOff();
            // Clearing the reference makes the notification fire at most once per
            // setScratchedOffCallback call.
            callback = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Locks the same holder monitor that ScratchThread holds while drawing; thread is only
		// assigned in surfaceCreated.
		synchronized (thread.getHolder()) {
			if (scratchable) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					currentPath = new Path();
					currentPath.moveTo(event.getX(), event.getY());
					startX = event.getX();
					startY = event.getY();
					paths.add(currentPath);
					break;
				case MotionEvent.ACTION_UP:
					scratching = false;
                    updateScratchState();
					break;
				case MotionEvent.ACTION_MOVE:
					// A stroke is extended only after the finger has moved past the isFarEnough
					// threshold from its start point. After that, every move adds a segment.
					if (scratching) {
						currentPath.lineTo(event.getX(), event.getY());
					} else if (isFarEnough(startX, event.getX(), startY, event.getY())) {
						scratching = true;
						currentPath.lineTo(event.getX(), event.getY());
					}
					break;
				default:
					break;
				}
			}
			return true;
		}
	}

	private boolean isFarEnough(float startX, float x, float startY, float y) {
		float distance = (float) Math.sqrt(Math.pow(startX - x, 2) + Math.pow(startY - y, 2));
		// With revealSize 30, a move of (36, 48) from the start gives distance 60 and is rejected,
		// while (48, 64) gives 80 and starts scratching.
		return distance > revealSize * 2;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		thread = new ScratchThread(this, getHolder(), this);
		thread.setRunning(true);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		thread.setRunning(false);
		// Joining is retried after an interruption, so this method does not return while the
		// thread may still be locking the canvas of the surface being destroyed.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}
	}

	public void setScratchable(final boolean scratchable) {
		this.scratchable = scratchable;
	}

	public void setOverlay(final int resId) {
		this.overlayResId = resId;

		// The resource must resolve to a BitmapDrawable, or the cast throws ClassCastException.
		// scaledOverlay is not cleared here, so a scaled copy made by an earlier draw keeps being
		// shown.
		BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(resId);
		this.overlayBitmap = d.getBitmap();
	}

	public void setRevealSize(final int size) {
		this.revealSize = size;
	}

	public void setAntiAlias(final boolean antiAlias) {
		this.antiAlias = antiAlias;
	}

	public void setScratchedOffCallback(final ScratchedOffCallback scratchedOffCallback) {
		this.callback = scratchedOffCallback;
	}
}
