/*
 * Animates a GIF decoded by GifHelper. setGifImage or setImageResource reads the stream, records
 * the view's current size, takes the first frame (scaled to that size when it is known) and calls
 * start(). start() launches a thread that posts invalidates at each frame's delay, while onDraw
 * paints mbmpCurFrame and pulls the next frame from the same helper, so the helper is used from
 * both threads. mbStopGif and mthreadUpdateGifFrame are the shared state that ends a loop.
 */
package com.talletia.iptvclient.android.androidsdk.ui.gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;

import java.io.InputStream;

/**
 * View that animates a GIF. A background thread only requests redraws; each onDraw paints the held
 * frame and then fetches the next one, so frames advance only as fast as draws happen.
 */
public class GifView extends ImageView implements Runnable {
	public static final String LOG_TAG = GifView.class.getSimpleName();
	
	/**
	 * Read by the redraw thread through nextDelay and by the UI thread through getImage and
	 * nextBitmap.
	 */
	private GifHelper mhelperGifOpen = new GifHelper();
	/**
	 * Set by destroy() and cleared by start(); the run loop checks it once per pass.
	 */
	private boolean mbStopGif = false;
	private int miDelayMS = 0;
	/**
	 * Both sizes are captured only when an image is set; a 0 in either one turns scaling off.
	 */
	private int miImgViewHeight;
	private int miImgViewWidth;
	private Bitmap mbmpCurFrame = null;
	private Paint mPaint = new Paint();
	
	/**
	 * Volatile so that an older thread sees start() has replaced it, and leaves its loop.
	 */
	private volatile Thread mthreadUpdateGifFrame = null;
	private GifImageType mGifImageType = GifImageType.SYNC_DECODER;
	
	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		dealStyle(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
	}
	
	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		dealStyle(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
	}
	
	public GifView(Context context) {
		this(context, null);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
	}
	
	private void dealStyle(Context context, AttributeSet attrs) {
	}
	
	/**
	 * The loop ends at its next check. The last frame stays in place, and any redraw from
	 * elsewhere still advances it in onDraw.
	 */
	public void destroy() {
		mbStopGif = true;
	}
	
	/**
	 * The field is replaced before the old thread is interrupted. When the interrupt cuts its
	 * sleep short, the loop condition no longer matches that thread and it exits, so only one loop
	 * posts redraws.
	 */
	public void start() {
		mbStopGif = false;
		Thread threadOld = mthreadUpdateGifFrame;
		mthreadUpdateGifFrame = new Thread(this);
		if (threadOld != null)
			threadOld.interrupt();
		mthreadUpdateGifFrame.start(); 
	}
	
	@Override
	public void run() {
		// Runs until stop() sets the flag or a newer thread replaces this one. Each pass asks for
		// a redraw, then waits for the frame's delay plus miDelayMS. For example, 80 + 20 gives a
		// 100 ms wait. A delay of zero or less falls back to a fixed 100 ms.
		while (!mbStopGif && Thread.currentThread() == mthreadUpdateGifFrame) {
			// postInvalidate is used because this loop runs off the UI thread.
			this.postInvalidate();

			int iNextDelay = mhelperGifOpen.nextDelay();

			try {
				if (iNextDelay > 0)
					Thread.sleep(iNextDelay+miDelayMS);
				else 
					Thread.sleep(100);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}
	
	public void setGifImage(InputStream is) {
		// The size is read at this point. If the view has not been laid out yet, width and height
		// are 0 and frames are drawn unscaled.
		mhelperGifOpen.read(is);
		
		// The size is read before the first frame is taken so that frame can be scaled, and
		// start() comes last so the first redraw finds a frame.
		getImgViewSize();
		regetCurFrame();
		
		start();
	}
	
	/**
	 * How frames are decoded; GifHelper decodes the whole stream at once, so frames show as soon as
	 * it is read.
	 */
	public enum GifImageType {
		SYNC_DECODER
	}

	/**
	 * Only stores the type; nothing in this class reads it back.
	 */
	public void setGifImageType(GifImageType type) {
		mGifImageType = type;
	}

	/**
	 * Keeps the drawn frame in the view's drawing cache; destroyDrawingCache() frees it.
	 */
	public void setCahceImage() {
		setDrawingCacheEnabled(true);
	}

	@Override
	public void setImageResource(int id) {
		// Same steps as setGifImage with the raw resource as the stream; ImageView's own
		// setImageResource is not called, so no drawable is set.
		mhelperGifOpen.read(this.getResources().openRawResource(id));
		
		getImgViewSize();
		regetCurFrame();
		
		start();
	}
	
	/**
	 * The value is added as is to each frame's millisecond sleep in run().
	 */
	public void setDelay(int iSeconds) {
		miDelayMS = iSeconds;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (mbmpCurFrame != null) {
			// Drawn at the top-left without further scaling; any scaling was done when the frame
			// was fetched.
			canvas.drawBitmap(mbmpCurFrame, 0, 0, mPaint);
			// Advancing after drawing means the next invalidate shows the following frame.
			regetNextFrame();
		} else {
			// No frame yet, so ImageView draws whatever it holds.
			super.onDraw(canvas);
		}
	}
	
	private void getImgViewSize() {
		miImgViewHeight = getHeight();
		miImgViewWidth = getWidth();
	}
	
	private void regetCurFrame() {
		// Scaling happens only when both dimensions are known; otherwise the decoded frame is used
		// directly.
		if (miImgViewHeight > 0 && miImgViewWidth > 0) {
			mbmpCurFrame = BitmapUtil.scaleBitmap(miImgViewWidth, miImgViewHeight, mhelperGifOpen.getImage(), 0);
		} else {
			mbmpCurFrame = mhelperGifOpen.getImage();
		}
	}
	
	private void regetNextFrame() {
		if (miImgViewHeight > 0 && miImgViewWidth > 0) {
			// Every later frame is scaled again on each draw, using the size captured when the
			// image was set rather than the current size.
			mbmpCurFrame = BitmapUtil.scaleBitmap(miImgViewWidth, miImgViewHeight, mhelperGifOpen.nextBitmap(), 0);
		} else 
			mbmpCurFrame = mhelperGifOpen.nextBitmap();
	}
}
