/*
 * Wraps a VideoView that fills this frame and drives it through integer command messages.
 * openPlayer, startPlayer, stopPlayer, pausePlayer and releasePlayer only post a message to the
 * Handler bound to the "mediaplayer" HandlerThread. handleMessage then runs each command against
 * the inner view there, except open, which reaches setVideoPath on the main looper. Stop, pause
 * and release also discard opens not yet handled. releasePlayer quits the thread, so later
 * commands are not delivered and a new VideoViewEx is needed.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.lang.reflect.Field;

/**
 * Player commands are queued to one worker thread, so callers return at once and commands run in
 * the order they were posted. An open is handed on from there to the UI thread, where the VideoView
 * must be opened.
 */
public class VideoViewEx
    extends FrameLayout
    implements Handler.Callback
{
    public static final String LOG_TAG = "VideoViewEx";
    
    /**
     * The only child view; protected so subclasses can reach the player directly.
     */
    protected VideoView       mView;
    /**
     * Last path given to setVideoPath, read back by getPath.
     */
    private String                    mstrPath                = null;
    
    /**
     * Message codes switched on in handleMessage.
     */
    private final static int          MSG_OPEN                 = 1;
    private final static int          MSG_START                = 2;
    private final static int          MSG_STOP                 = 3;
    private final static int          MSG_RELEASE              = 4;
    private final static int          MSG_PAUSE                = 5;
    private final static int          MSG_RESUME               = 6;
    
    private HandlerThread              mHandlerThread;
    private Handler                    mHandler;
    
    public VideoViewEx(Context context)
    {
        this(context, null);
    }
    
    public VideoViewEx(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    /**
     * Every constructor builds the inner VideoView and the worker thread here; every player method
     * uses both.
     */
    public VideoViewEx(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mView = new VideoView(getContext());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(mView, p);
        Log.d(LOG_TAG, "create thread");
        mHandlerThread = new HandlerThread("mediaplayer", 1);
        mHandlerThread.start();
        // Passing this as the callback makes handleMessage run on the worker thread for every
        // message.
        mHandler = new Handler(mHandlerThread.getLooper(), this);
    }
    
    public String getPath()
    {
        return mstrPath;
    }

    /**
     * Scans VideoView's declared fields, making each accessible, and stops at the first one named
     * mSHCallback. It then swaps that callback on the holder for mSHCallbackNew, which forwards to
     * it. If no field matches, mSHCallbackOld stays null and the new callback forwards nothing.
     */
    private void init()
    {
        Field[] f = VideoView.class.getDeclaredFields();
        Field field = null;
        for (int i = 0; i < f.length; i++)
        {
            f[i].setAccessible(true);
            if (f[i].getName().equals("mSHCallback"))
            {
                field = f[i];
                try
                {
                    mSHCallbackOld = (SurfaceHolder.Callback) (SurfaceHolder.Callback)field
                            .get(this);
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                break;
            }
        }
        
        LogEx.d(LOG_TAG, "mSHCallbackOld = " + mSHCallbackOld);
        mView.getHolder().removeCallback(mSHCallbackOld);
        mView.getHolder().addCallback(mSHCallbackNew);
    }

    /**
     * Callback taken from the VideoView; null means there is nothing to forward to.
     */
    SurfaceHolder.Callback            mSHCallbackOld           = null;
    /**
     * Forwards each surface event to the old callback while holding this callback object's lock,
     * so no two of the three events run through it at the same time.
     */
    SurfaceHolder.Callback            mSHCallbackNew           = new SurfaceHolder.Callback() {
                                                                   
                                                                   @Override
                                                                   public void surfaceChanged(
                                                                           SurfaceHolder holder,
                                                                           int format,
                                                                           int w,
                                                                           int h)
                                                                   {
                                                                       if (mSHCallbackOld != null)
                                                                       {
                                                                           synchronized (this)
                                                                           {
                                                                               mSHCallbackOld.surfaceChanged(
                                                                                       holder,
                                                                                       format,
                                                                                       w,
                                                                                       h);
                                                                           }
                                                                       }
                                                                   }
                                                                   
                                                                   @Override
                                                                   public void surfaceCreated(
                                                                           SurfaceHolder holder)
                                                                   {
                                                                       if (mSHCallbackOld != null)
                                                                       {
                                                                           synchronized (this)
                                                                           {
                                                                               mSHCallbackOld.surfaceCreated(
                                                                                       holder);
                                                                           }
                                                                       }
                                                                   }
                                                                   
                                                                   @Override
                                                                   public void surfaceDestroyed(
                                                                           SurfaceHolder holder)
                                                                   {
                                                                       if (mSHCallbackOld != null)
                                                                       {
                                                                           synchronized (this)
                                                                           {
                                                                               mSHCallbackOld.surfaceDestroyed(
                                                                                       holder);
                                                                           }
                                                                       }
                                                                   }
                                                               };
    
    /**
     * Takes the size from the parent's spec, whatever the video's size. Under UNSPECIFIED it keeps
     * the current size, which is 0 before the first layout. The inner video view is measured to
     * that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = getDefaultSize(getWidth(), widthMeasureSpec);
        int height = getDefaultSize(getHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
    
    /**
     * The path travels as the message object; the worker thread hands it to the view's UI thread,
     * where the VideoView opens it.
     */
    public void openPlayer(String paramString)
    {
        Message localMessage = mHandler.obtainMessage(MSG_OPEN);
        localMessage.obj = paramString;
        mHandler.sendMessage(localMessage);
    }
    
    /**
     * Opens still queued are dropped first, so a stale open cannot run after the release. The
     * worker thread ends once the queued commands have run.
     */
    public void releasePlayer()
    {
        Message localMessage = mHandler.obtainMessage(MSG_RELEASE);
        mHandler.removeMessages(MSG_OPEN);
        mHandler.sendMessage(localMessage);
        mHandlerThread.quitSafely();
    }
    
    /**
     * Does not remove queued opens, so a start posted after an open stays behind it in the queue.
     */
    public void startPlayer()
    {
        Message localMessage = mHandler.obtainMessage(MSG_START);
        mHandler.sendMessage(localMessage);
    }
    
    public void stopPlayer()
    {
        Message localMessage = mHandler.obtainMessage(MSG_STOP);
        // Drops opens not yet handled, so a stopped player is not reopened by an earlier request.
        mHandler.removeMessages(MSG_OPEN);
        mHandler.sendMessage(localMessage);
    }
    
    public void pausePlayer()
    {
        Message localMessage = mHandler.obtainMessage(MSG_PAUSE);
        // As with stop, a queued open is discarded rather than run after the pause.
        mHandler.removeMessages(MSG_OPEN);
        mHandler.sendMessage(localMessage);
    }
    
    /**
     * Runs on the worker thread. Returning true tells the Handler that the message is fully
     * handled.
     */
    @Override
    public boolean handleMessage(Message arg0)
    {
        Log.d(LOG_TAG, "msg what is " + arg0.what);
        switch (arg0.what)
        {
            case MSG_OPEN:
                final String strPath = (String) arg0.obj;
                // A Handler is made on the main looper each time. setVideoPath runs there later,
                // and the worker does not wait for it.
                new Handler(getContext().getMainLooper()).post(new Runnable()
                {
                    public void run()
                    {
                        setVideoPath(strPath);
                    }
                });
                break;
            case MSG_START:
                mView.start();
                break;
            case MSG_STOP:
                mView.stopPlayback();
                break;
            // Release acts on the view just as stop does; ending the thread is left to
            // releasePlayer itself.
            case MSG_RELEASE:
                mView.stopPlayback();
                break;
             case MSG_PAUSE:
             mView.pause();
             break;
             case MSG_RESUME:
             mView.resume();
             break;
            default:
                break;
        }
        return true;
    }

    /**
     * Can also be called directly on the UI thread, which bypasses the queue and its ordering.
     */
    public void setVideoPath(String path) {
        mstrPath = path;
        mView.setVideoPath(path);
    }
}
