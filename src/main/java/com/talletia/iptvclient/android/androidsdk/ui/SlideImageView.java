/*
 * Cycles images in the view on a repeating timer. The images come from its own list of image items
 * or, when that list is empty, from an IDataSrcListInterface that supplies first and next URLs.
 * startSlider shows the first image and starts the timer. Each tick advances miImageIndex, wraps
 * it, tells the selection listener and asks ImageDisplayMgr to load the next image at the stored
 * size and scale type. pauseSlider and resumeSlider only flip a flag the tick checks, while
 * stopSlider, clearAll and showCurProgram cancel the timer. The list doubles as its own lock, and
 * an empty mstrTimerSessionID means no slide timer is running.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionUtil;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimerMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;

import java.util.ArrayList;
import java.util.List;

public class SlideImageView
        extends RoundCornerImageView
        implements IShowCurProgramInterface
{
    @SuppressWarnings("unused")
    public static final String          LOG_TAG               = "SlideImageView";
    
    /**
     * Images shown in order. The list object is also the lock taken around its adds, reads and
     * clear. When it is empty the data source is used instead.
     */
    private List<ImageItem>             mlistImageURLs        = new ArrayList<ImageItem>();                   //当前图片
    /**
     * Position of the shown image in mlistImageURLs. In data source mode it is only a counter
     * passed to the selection listener, reset to 0 whenever the source wraps back to its first
     * item.
     */
    private int                         miImageIndex          = 0;
    /**
     * Session ID of the running slide timer. Null or empty means none, which lets
     * startSliderWithCheck keep to a single timer and lets stopSlider and clearAll cancel it.
     */
    private String                      mstrTimerSessionID    = null;
    /**
     * Milliseconds between slides. It is read only when the timer is created, so a change takes
     * effect the next time a timer starts.
     */
    private int                         miSlideInterval       = 4000;
    /**
     * While true, each timer tick is skipped whole, so the index stays put even though the timer
     * keeps firing.
     */
    private boolean                     mbPauPender         = false;
    /**
     * Fallback supplier of image URLs, consulted only when mlistImageURLs is empty.
     */
    private IDataSrcListInterface       mIDataSrcListInterface= null;
    /**
     * Width, height and scale type are passed unchanged to every ImageDisplayMgr.showImageView
     * call, so set them through setImageProperty before starting.
     */
    private int                         miWidth                = 0;
    private int                         miHeight               = 0;
    private int                         miScaleType            = 0;
    /**
     * Gate for the retry on a failed first image in startSlider; while false, no retry timer is
     * started.
     */
    private boolean                     mbCareImageError       = false;
    /**
     * Receives the new index on every advance the timer makes.
     */
    private IImageSelectedListener      mImageSelectedListener = null;
    
    public SlideImageView(Context context)
    {
        super(context);
    }
    
    public SlideImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public SlideImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * Only stores the values; images already shown keep their old size until the next load.
     */
    public void setImageProperty(int iWidth, int iHeight,
            int iScaleType)
    {
        miWidth = iWidth;
        miHeight = iHeight;
        miScaleType = iScaleType;
    }
    
    /**
     * Returns null when the list is empty, which is always so in data source mode, or when the
     * index is out of range.
     */
    public ImageItem getCurrentItem()
    {
        if (miImageIndex>=0 && miImageIndex<mlistImageURLs.size())
        {
            return mlistImageURLs.get(miImageIndex);
        }
        else
        {
            return null;
        }
    }
    
    public void setDataSrc(IDataSrcListInterface iDataSrcListInterface)
    {
        mIDataSrcListInterface = iDataSrcListInterface;
    }

    public IDataSrcListInterface getDataSrcInstance()
    {
        return mIDataSrcListInterface;
    }
    
    /**
     * Zero or negative values are logged and ignored, keeping the previous interval (4000 ms
     * unless changed).
     */
    public void setSlideInterval(int iInterval)
    {
        if (iInterval > 0)
        {
            miSlideInterval = iInterval;
        }
        else
        {
            LogEx.w(LOG_TAG, "Invalid interval=" + iInterval
                    + ", mutst > 0!");
        }
    }
    
    public void startSlider()
    {
        startSlider(true);
    }
    
    /**
     * Always restarts at index 0 and shows that image at once. The repeating timer starts only if
     * bRepeatSlider is set and there is more than one image to rotate. With neither list items nor
     * a data source, nothing happens.
     */
    public void startSlider(boolean bRepeatSlider)
    {
        miImageIndex = 0;
        
        if (!mlistImageURLs.isEmpty())
        {
            ImageItem itemImageURL;
            // Read under the list lock because adds and clears take the same lock.
            synchronized (mlistImageURLs)
            {
                itemImageURL = mlistImageURLs.get(miImageIndex);
            }
            
            LogEx.d(LOG_TAG, "show strImageURL=" + itemImageURL.mstrURL);
            // Kept final so the retry timer below can reload the same URL.
            final String strImageURL = itemImageURL.mstrURL;
            ImageDisplayMgr.getInstance().showImageView(itemImageURL.mstrURL, this,
                    miWidth, miHeight, miScaleType, new ImageDisplayMgr.IImagePrepareListener()
                    {
                        
                        @Override
                        public void onImageReady(String strURL, String strLocalPath)
                        {
                        }
                        
                        @Override
                        public void onImageError(String strURL, int iErrorCode, String strErrorMsg)
                        {
                            LogEx.d(LOG_TAG, "onImageError strImageURL=" + strURL);
                            // Retries only for a lone image whose failure is not a 404, and only
                            // while mbCareImageError is set. With two or more images the slider
                            // moves on by itself.
                            if (mlistImageURLs.size() != 1 || iErrorCode == 404 || !mbCareImageError)
                            {
                                return ;
                            }
                            
                            // A separate ID so this retry timer can stop itself without touching
                            // the slide timer.
                            final String strGetImageTimerID = SessionUtil.genSessionID();
                            // Reloads every 10000 ms until a load succeeds or the conditions above
                            // no longer hold.
                            TimerMgr.getInstance().startRepeatTimer(strGetImageTimerID, 10000, new TimerMgr.ITimerMgr()
                            {
                                
                                @Override
                                public void onTimer(String strSessionID)
                                {
                                    ImageDisplayMgr.getInstance().showImageView(strImageURL,
                                            SlideImageView.this, miWidth, miHeight,
                                            miScaleType, new ImageDisplayMgr.IImagePrepareListener()
                                            {
                                                
                                                @Override
                                                public void onImageReady(String strURL, String strLocalPath)
                                                {
                                                    LogEx.d(LOG_TAG, "retry onImageReady strImageURL=" + strURL);
                                                    // A successful reload ends the retry timer.
                                                    TimerMgr.getInstance().stop(strGetImageTimerID);
                                                }
                                                
                                                @Override
                                                public void onImageError(String strURL, int iErrorCode, String strErrorMsg)
                                                {
                                                    // Same test as on the first failure. Once it no
                                                    // longer holds, for example because a second image
                                                    // was added or the error became a 404, retrying
                                                    // stops.
                                                    if (mlistImageURLs.size() != 1 || iErrorCode == 404 || !mbCareImageError)
                                                    {
                                                        TimerMgr.getInstance().stop(strGetImageTimerID);
                                                        return ;
                                                    }
                                                    LogEx.d(LOG_TAG, "retry error strImageURL=" + strURL);
                                                }
                                            });
                                }
                            });
                        }
                    });

            // A single image needs no rotation. startSliderWithCheck also refuses to start a
            // second timer if one is already running.
            if (bRepeatSlider && mlistImageURLs.size() > 1)
            {
                LogEx.d(LOG_TAG, "start repeatslider");
                startSliderWithCheck();
            }
        }
        else if (null != mIDataSrcListInterface)
        {
            String strImageFirstURL = null;
            if (null != mIDataSrcListInterface)
            {
                // The source supplies the first URL, which is shown without any error handling.
                strImageFirstURL = mIDataSrcListInterface.queryFirstItemProgramURL();
            }
            
            LogEx.d(LOG_TAG, "show strImageFirstURL=" + strImageFirstURL);
            ImageDisplayMgr.getInstance().showImageView(strImageFirstURL, this,
                    miWidth, miHeight, miScaleType, new ImageDisplayMgr.IImagePrepareListener()
                    {
                        
                        @Override
                        public void onImageReady(String strURL, String strLocalPath)
                        {
                        }
                        
                        @Override
                        public void onImageError(String strURL, int iErrorCode, String strErrorMsg)
                        {
                        }
                    });

            // The source's count decides whether rotation is worth starting, as the list size does
            // above.
            if (bRepeatSlider && mIDataSrcListInterface.getCount() > 1)
            {
                LogEx.d(LOG_TAG, "start repeatslider");
                startSliderWithCheck();
            }
        }
    }

    /**
     * Only sets a flag. The timer keeps firing, and each tick returns without changing anything
     * until resumeSlider.
     */
    public void pauseSlider()
    {
        mbPauPender = true;
    }

    public boolean isSliderPause()
    {
        return mbPauPender;
    }

    public void resumeSlider()
    {
        mbPauPender = false;
    }

    /**
     * Creates the repeating slide timer only when no ID is recorded, then stores the ID TimerMgr
     * returns. Callers rely on this guard so that two timers never advance the same index.
     */
    private void startSliderWithCheck()
    {
        if (StringUtil.isEmptyString(mstrTimerSessionID))
        {
            mstrTimerSessionID = TimerMgr.getInstance().startRepeatTimer(null,
                    miSlideInterval, new TimerMgr.ITimerMgr()
                    {
                        
                        @Override
                        public void onTimer(String strSessionID)
                        {
                            if (!mbPauPender)
                            {
                                // Advances first, then wraps. With 3 items and index 2, the index
                                // becomes 3, which is reset to 0, so rotation returns to the first
                                // image.
                                miImageIndex++;
                                LogEx.i(LOG_TAG, "miImageIndex=" + miImageIndex
                                        + "    mlistImageURLs.size="
                                        + mlistImageURLs.size());
                                if (!mlistImageURLs.isEmpty())
                                {
                                    if (miImageIndex >= mlistImageURLs.size())
                                    {
                                        miImageIndex = 0;
                                    }
                                    
                                    ImageItem itemImageURL;
                                    // The lock is held only for the read; the image load runs
                                    // outside it.
                                    synchronized (mlistImageURLs)
                                    {
                                        itemImageURL = mlistImageURLs.get(miImageIndex);
                                    }
                                    
                                    // The listener hears the index before the image load is
                                    // requested, so it may update ahead of the picture.
                                    if (mImageSelectedListener != null)
                                    {
                                        mImageSelectedListener.notifyImageChanged(miImageIndex);
                                    }

                                    LogEx.d(LOG_TAG, "show strImageURL=" + itemImageURL.mstrURL);
                                    ImageDisplayMgr.getInstance().showImageView(itemImageURL.mstrURL,
                                            SlideImageView.this, miWidth, miHeight,
                                            miScaleType,
                                            new ImageDisplayMgr.IImagePrepareListener()
                                            {
                                                
                                                @Override
                                                public void onImageReady(String strURL, String strLocalPath)
                                                {
                                                    LogEx.d(LOG_TAG, "check onImageReady strImageURL=" + strURL);
                                                }

                                                @Override
                                                public void onImageError(String strURL, int iErrorCode, String strErrorMsg)
                                                {
                                                    LogEx.d(LOG_TAG, "check onImageerror strImageURL=" + strURL);
                                                }
                                            });
                                }
                                else if (null != mIDataSrcListInterface)
                                {
                                    String strImageNextURL;
                                    // At the end of the source, go back to its first item and
                                    // reset the counter. For example, if hasNext is true twice and
                                    // then false, the counter runs 1, 2, 0.
                                    if (mIDataSrcListInterface.hasNextItemProgramURL())
                                    {
                                        strImageNextURL = mIDataSrcListInterface.queryNextItemProgramURL();
                                    }
                                    else
                                    {
                                        strImageNextURL = mIDataSrcListInterface.queryFirstItemProgramURL();
                                        miImageIndex = 0;
                                    }
                                    
                                    LogEx.d(LOG_TAG, "show strImageURL=" + strImageNextURL);
                                    if (mImageSelectedListener != null)
                                    {
                                        mImageSelectedListener.notifyImageChanged(miImageIndex);
                                    }
                                    ImageDisplayMgr.getInstance().showImageView(strImageNextURL,
                                            SlideImageView.this,
                                            miWidth, miHeight, miScaleType,
                                            new ImageDisplayMgr.IImagePrepareListener()
                                            {
                                                
                                                @Override
                                                public void onImageReady(String strURL, String strLocalPath)
                                                {
                                                }
                                                
                                                @Override
                                                public void onImageError(String strURL, int iErrorCode, String strErrorMsg)
                                                {
                                                }
                                            });
                                }
                                
                                //show from the beginning
                                if (miImageIndex == mlistImageURLs.size())
                                {
                                    miImageIndex = 0;
                                }
                            }
                        }
                    });
        }
    }
    
    /**
     * Also clears the ID, so a later startSlider or addImageURL can start a new timer. The index
     * and list are kept.
     */
    public void stopSlider()
    {
        TimerMgr.getInstance().stop(mstrTimerSessionID);
        mstrTimerSessionID = null;
    }
    
    /**
     * Empty URLs are logged and dropped. Adding the second image while no timer runs starts
     * rotation by itself, without a call to startSlider.
     */
    public void addImageURL(String strURL)
    {
        LogEx.d(LOG_TAG, "strURL=" + strURL);
        if (!StringUtil.isEmptyString(strURL))
        {
            ImageItem item = new ImageItem();
            item.mstrURL = strURL;
            synchronized (mlistImageURLs)
            {
                mlistImageURLs.add(item);
            }

            if (StringUtil.isEmptyString(mstrTimerSessionID))
            {
                boolean bNeedStartSlider;
                
                synchronized (mlistImageURLs)
                {
                    // The size is read under the lock, and the decision is acted on after leaving
                    // it.
                    if (mlistImageURLs.size() > 1)
                    {
                        bNeedStartSlider = true;
                    }
                    else
                    {
                        bNeedStartSlider = false;
                    }
                }
                
                if (bNeedStartSlider)
                {
                    LogEx.i(LOG_TAG, "start startSliderWithCheck");
                    startSliderWithCheck();
                }
            }
        }
        else
        {
            LogEx.w(LOG_TAG, "strURL is empty!");
        }
    }
    
    
    /**
     * Unlike the String overload, this never starts the timer, so call startSlider after adding a
     * batch. The item must be non-null because its URL is read before any check.
     */
    public void addImageURL(ImageItem item)
    {
        LogEx.d(LOG_TAG, "strURL="+item.mstrURL);
        if (!StringUtil.isEmptyString(item.mstrURL))
        {       
            synchronized (mlistImageURLs)
            {
                mlistImageURLs.add(item);
            }
        }
        else
        {
            LogEx.w(LOG_TAG, "strURL is empty!");
        }
    }
    
    /**
     * Resets to an empty slider: the timer is stopped and its ID cleared, images are removed and
     * the data source is dropped. miImageIndex is left as is, but startSlider resets it.
     */
    public void clearAll()
    {
        TimerMgr.getInstance().stop(mstrTimerSessionID);
        mstrTimerSessionID = null;
        
        synchronized (mlistImageURLs)
        {
            mlistImageURLs.clear();
        }
        
        if (null != mIDataSrcListInterface)
        {
            synchronized (mIDataSrcListInterface)
            {
                mIDataSrcListInterface = null;                
            }
        }
    }
    
    /**
     * Shows the given URL at once with the slider stopped, then creates a new slide timer, so
     * later slides follow the new timer's schedule. The index is untouched, so the next tick
     * continues from where rotation stood.
     */
    @Override
    public void showCurProgram(String url)
    {
        LogEx.d(LOG_TAG, "url="+url);
        if (!StringUtil.isEmptyString(url))
        {
            stopSlider();
            ImageDisplayMgr.getInstance().showImageView(url, this, miWidth, miHeight,
                    miScaleType, new ImageDisplayMgr.IImagePrepareListener()
                    {
                        
                        @Override
                        public void onImageReady(String strURL, String strLocalPath)
                        {
                        }
                        
                        @Override
                        public void onImageError(String strURL, int iErrorCode, String strErrorMsg)
                        {
                        }
                    });
            
            LogEx.i(LOG_TAG, "start startSliderWithCheck");
            startSliderWithCheck();
        }
        else
        {
            LogEx.w(LOG_TAG, "strURL is empty!");
        }
    }

    public void setOnPicSelectedListener(IImageSelectedListener imageSelectedListener)
    {
        mImageSelectedListener = imageSelectedListener;
    }


    /**
     * One slide: the URL to load, plus a slot for caller data that the slider never reads.
     */
    public static class ImageItem
    {
        public String   mstrURL;
        public Object   mobjUser;
    }
    
    /**
     * Receives the index of each image the timer moves to.
     */
    public interface IImageSelectedListener
    {
        public void notifyImageChanged(int iImageIndex);
    }
}
