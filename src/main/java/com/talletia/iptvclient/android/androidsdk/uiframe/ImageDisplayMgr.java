/*
 * Loads images for ImageViews and listeners from local files, assets, resources and raw resources,
 * or from the network, and caches downloaded file paths by URL. Public calls wrap each request in
 * an ImageViewInfo and queue it on WorkerThread under one of four message codes, and
 * onProcessMessage dispatches it to a deal* method. View updates and listener callbacks reach the
 * UI through m_handlerUI. Some are posted directly as Runnables; others arrive as an
 * UpdateUIParam, which onUpdateUI matches against the per-URL waiter lists in m_mapImageLoading.
 * Downloads go either through NetImageAccesser callbacks or through CommonDataAccesser responses
 * that ProcessRspMsg handles. Failed requests are parked until retryDownLoadNetImage replays them.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.widget.ImageView;

import com.talletia.iptvclient.android.androidsdk.common.FileUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.ThreadPoolMgr;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ImageReq;
import com.talletia.iptvclient.android.androidsdk.operation.common.ImageRsp;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;
import com.talletia.iptvclient.android.androidsdk.operation.datasource.CommonDataAccesser;
import com.talletia.iptvclient.android.androidsdk.operation.datasource.NetImageAccesser;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.CallbackInterface;
import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves both the worker-thread callback (onProcessMessage) and the data-accesser callback
 * (ProcessRspMsg). Each switches on Message.what and returns an UpdateUIParam only when onUpdateUI
 * has waiters to serve.
 */
public class ImageDisplayMgr implements WorkerThread.IWorkerThread, CommonDataAccesser.ICommonDataAccesser
{
    private static final String LOG_TAG = "ImageDisplayMgr";

    /** new image view task*/
    private static final int INT_MSG_CODE_NEW_SHOW_IMAGE_VIEW_TASK = 1500;

    /** new image view task*/
    private static final int INT_MSG_CODE_NEW_SHOW_LOCAL_IMAGE_TASK = 1502;

    /** new image view task*/
    private static final int INT_MSG_CODE_NEW_SHOW_NET_IMAGE_VIEW_TASK = 1504;

    /** new image download task*/
    private static final int INT_MSG_CODE_NEW_DOWNLOAD_NET_IMAGE_VIEW_TASK = 1506;
    /**
     * Set by the first getInstance call and never cleared, so IsInstaceCreate can report whether
     * the singleton exists without creating it.
     */
    private static boolean mbIsInstaceCreate = false;
    private static ImageDisplayMgr m_mgrImageDisplay = null;
    /**
     * Maps an image URL to the local file that holds it. It is filled on cache hits and download
     * results and read by onUpdateUI and getCachedBitmapPath. Only clearAll empties it, and every
     * access locks on the map itself.
     */
    private Map<String, String> m_mapImageCatchInDisc = new HashMap<String, String>();

    /**
     * Per URL, the ImageViewInfo requests waiting for a CommonDataAccesser download. onUpdateUI
     * removes a URL's whole list at once, so each waiter is served at most once per list.
     */
    private Map<String, List<ImageViewInfo>> m_mapImageLoading = new HashMap<String, List<ImageViewInfo>>();
    
    public static int iTestFlag = 0;
    
    /**
     * Every callback runs on m_handlerUI's thread. For local URLs, onImageReady receives the URL
     * itself as the local path. onImageError's code is parsed from the downloader's string code.
     */
    public interface IImagePrepareListener
    {
        /**
         * onImageReady.
         * 
         * @param strURL
         *            image url.
         * @param strLocalPath
         *            image local path.
         */
        void onImageReady(String strURL, String strLocalPath);

        /**
         * onImageError.
         * 
         * @param strURL
         *            image url.
         * @param iErrorCode
         *            error code.
         * @param strMsg
         *            error message.
         */
        void onImageError(String strURL, int iErrorCode, String strMsg);
    }

    /**
     * URLs queued for download when QCS is in full use. Index 0 is the download being run. New
     * URLs go in at index 1 so they run next, which leaves the longest-waiting entry at the tail,
     * where it is dropped when the queue is full.
     */
    private List<String> mlistDownloadingImages = new ArrayList<String>();
    private Handler m_handler = null;
    private Handler m_handlerUI = null;
    private CommonDataAccesser m_accesserCommonDataDownImage = null;
    /**
     * Start time of the latest queued CommonDataAccesser download. Once 60 s have passed since it,
     * dealShowImageViewTask starts a new download anyway.
     */
    private long m_lLastImageDownTime = 0L;
    /**
     * Upper bound on mlistDownloadingImages, checked before each insert.
     */
    private int miMaxConcurrentDownadlingImagesNum = 50;
    private int miMaxBitmapInMemoryNum = 100;
    /**
     * Holds weak references, so the list never keeps a bitmap alive; it only counts bitmaps
     * against registerBitmap's limit.
     */
    private List<WeakReference<Bitmap>> mlistTotalBitmaps = new ArrayList<WeakReference<Bitmap>>();
    /**
     * Resource ID to Drawable cache for getDrawableByResID; the soft references let the garbage
     * collector drop entries under memory pressure.
     */
    private SparseArray<SoftReference<Drawable>> mmapDrawableCaches = new SparseArray<SoftReference<Drawable>>();
    /**
     * When true, failed loads are added to m_mapNetImageDownFail for retryDownLoadNetImage.
     */
    private boolean mbIsNetImageDownFailRetry = true;
    /**
     * Per URL, requests whose load failed, kept until retryDownLoadNetImage takes them all out and
     * replays them.
     */
    private Map<String, List<ImageViewInfo>> m_mapNetImageDownFail = new HashMap<String, List<ImageViewInfo>>();

    /**
     * Both handlers bind to the Looper of the thread that first calls getInstance, so that thread
     * must have one. m_handlerUI's callbacks run on it.
     */
    private ImageDisplayMgr()
    {
        m_handler = new Handler();
        // Any message whose obj is an UpdateUIParam goes to onUpdateUI, whatever its what code;
        // other objects are logged and dropped.
        m_handlerUI = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (!(msg.obj instanceof UpdateUIParam))
                {
                    LogEx.w(LOG_TAG, "msg.obj not instanceof String." + msg.obj);
                    return;
                }
                onUpdateUI((UpdateUIParam) msg.obj);
            }
        };
        // Download responses from this accesser come back through ProcessRspMsg, because this
        // object registers itself as the accesser's listener.
        m_accesserCommonDataDownImage = new CommonDataAccesser(m_handlerUI);
        m_accesserCommonDataDownImage.setICommonDataAccesser(this);
    }

    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls still build
     * a single instance, and the constructor's Handlers bind to whichever caller gets the lock
     * first.
     */
    public static ImageDisplayMgr getInstance()
    {
        synchronized (ImageDisplayMgr.class)
        {
            if (m_mgrImageDisplay != null)
            {
                return m_mgrImageDisplay;
            }
            m_mgrImageDisplay = new ImageDisplayMgr();
            mbIsInstaceCreate = true;
            return m_mgrImageDisplay;
        }
    }
    
    public static boolean IsInstaceCreate()
    {
        return mbIsInstaceCreate;
    }

    /**
     * Read only when dealShowImageViewTask queues a URL, and each insert drops at most one entry.
     * Example: with 50 URLs queued and the limit lowered to 10, the next insert drops one and adds
     * one, leaving 50.
     */
    public void setMaxConcurrentDownadlingImagesNum(int iNum)
    {
        miMaxConcurrentDownadlingImagesNum = iNum;
    }

    /**
     * setMaxBitmapInMemoryNum.
     * @param iNum num.
     */
    public void setMaxBitmapInMemoryNum(int iNum)
    {
        // Applied lazily by registerBitmap, which drops at most one live entry per call after
        // pruning cleared references. Lowering the limit therefore shrinks the list only as new
        // bitmaps arrive.
        miMaxBitmapInMemoryNum = iNum;
    }
    
    /**
     * clearAll.
     */
    public void clearAll()
    {
        // Drops the path cache, the waiters, the download queue and the bitmap list, but not
        // m_mapNetImageDownFail or the Drawable cache. Image files stay on disk, and when QCS is
        // off or login-only they can be found again through
        // NetImageAccesser.getLocalFilePathByURL. Responses still in flight then find no waiters.
        synchronized (m_mapImageCatchInDisc)
        {
            m_mapImageCatchInDisc.clear();
        }
        synchronized (m_mapImageLoading)
        {
            m_mapImageLoading.clear();
        }
        synchronized (mlistDownloadingImages)
        {
            mlistDownloadingImages.clear();
        }

        synchronized (mlistTotalBitmaps)
        {
            mlistTotalBitmaps.clear();
        }
    }

    /**
     * Tracks decoded bitmaps newest first. Once miMaxBitmapInMemoryNum live entries exist, each
     * call evicts the oldest one. Example with a limit of 100: 100 live entries plus a new bitmap
     * drops the last entry and then holds 100 again. Eviction only drops the entry; the bitmap is
     * not recycled, since views may still show it, and is left to the garbage collector.
     */
    private void registerBitmap(Bitmap bmpNew)
    {
        if (bmpNew != null)
        {
            synchronized (mlistTotalBitmaps)
            {
                // Iterates backwards so that removing an index does not shift entries still to be
                // checked.
                for (int i = mlistTotalBitmaps.size() - 1; i >= 0; i--)
                {
                    if (mlistTotalBitmaps.get(i) == null || mlistTotalBitmaps.get(i).get() == null)
                    {
                        mlistTotalBitmaps.remove(i);
                    }
                }
                int iTotalBitmapSize = mlistTotalBitmaps.size();

                // The last entry is the oldest, because new bitmaps are inserted at index 0.
                if (iTotalBitmapSize >= miMaxBitmapInMemoryNum)
                {
                    mlistTotalBitmaps.remove(iTotalBitmapSize - 1);
                    System.gc();

                }

                mlistTotalBitmaps.add(0, new WeakReference<Bitmap>(bmpNew));

            }
        }
    }

    /**
     * showLocalImage.
     * 
     * @param strURL
     *            Image URL.
     * @param imgView
     *            ImageView.
     * @param iDstWidth
     *            width.
     * @param iDstHeight
     *            height.
     * @param iScaleType
     *            scale type.
     * @param instance
     *            The instance of IImagePrepareListener.
     */
    private void showLocalImage(String strURL, ImageView imgView, int iDstWidth, int iDstHeight, int iScaleType,
            IImagePrepareListener instance)
    {
        LogEx.d(LOG_TAG, "strURL :" + strURL + ",imgView:" + imgView + ",iDstHeight :" + iDstHeight + ",iDstWidth :"
                + iDstWidth + ",iScaleType :" + iScaleType);
        // Whitespace-only URLs are rejected along with empty ones.
        if (strURL.trim().equals(""))
        {
            LogEx.w(LOG_TAG, "img url invalid: " + strURL);
            return;
        }

        if (imgView == null)
        {
            LogEx.w(LOG_TAG, "imgView is null!");
            return;
        }

        // Records the URL the view now shows. onUpdateUI skips any view whose tag no longer equals
        // its URL, so a view rebound here is not overwritten by an older pending download.
        imgView.setTag(strURL);
        ImageViewInfo imageViewInfo = new ImageViewInfo();
        imageViewInfo.m_strUrl = strURL;
        imageViewInfo.m_iDstHeight = iDstHeight;
        imageViewInfo.m_iDstWidth = iDstWidth;
        imageViewInfo.m_iScaleType = iScaleType;
        // The view is held weakly so that a queued task does not keep a destroyed view alive; the
        // posted Runnable checks get() before using it.
        imageViewInfo.m_imgViewTarget = new WeakReference<ImageView>(imgView);
        imageViewInfo.minstanceNotify = instance;

        WorkerThreadMsgData msgToThread = new WorkerThreadMsgData();
        msgToThread.setInstanceIWorkderThread(this);
        // The Message comes from m_handlerUI but serves only to carry what and obj; WorkerThread
        // receives it wrapped in WorkerThreadMsgData.
        Message msgNewMessage = m_handlerUI.obtainMessage();
        msgNewMessage.what = INT_MSG_CODE_NEW_SHOW_LOCAL_IMAGE_TASK;
        msgNewMessage.obj = imageViewInfo;

        msgToThread.setMessage(msgNewMessage);
        msgToThread.setHandlerInUI(m_handlerUI);

        WorkerThread.getInstance().addMsgData(msgToThread);

        LogEx.d(LOG_TAG, "showLocalImage strURL= " + strURL);
    }

    private UpdateUIParam dealShowLoaclImageTask(Message msg)
    {
        if (msg == null || msg.obj == null)
        {
            LogEx.w(LOG_TAG, "msg is null");
            return null;
        }
        if (!(msg.obj instanceof ImageViewInfo))
        {
            LogEx.w(LOG_TAG, "msg.obj not instanceof ImageViewInfo:" + msg.obj);
            return null;
        }

        final ImageViewInfo imageViewInfo = (ImageViewInfo) msg.obj;
        Bitmap bitmaptmp = null;
        String strURL = imageViewInfo.m_strUrl;
        if (strURL.startsWith("file:///android_asset/")) {
            try {
                String filePath = strURL.replace("file:///android_asset/", "");
                bitmaptmp= BitmapUtil.readBitmap(ResMgr.getAsserts().open(filePath));
            } catch (IOException e) {
                LogEx.e(LOG_TAG, "Open file failed: " + strURL + " " + e.getMessage());
            }
        }else if (strURL.startsWith("file:///android_res/"))
        {
            String filePath = strURL.replace("file:///android_res/", "");
            int iResId = Integer.parseInt(filePath);
            if (iResId < 0)
            {
                LogEx.w(LOG_TAG, "img url invalid: " + strURL);
                return null;
            }
            // Only BitmapDrawable resources fit this cast; any other drawable type fails it.
            bitmaptmp = ((BitmapDrawable)ResMgr.getResourceDrawable(iResId)).getBitmap();
            
        } else if (strURL.startsWith("file:///android_raw/")) {
            String filePath = strURL.replace("file:///android_raw/", "");
            int iResId = Integer.parseInt(filePath);
            if (iResId < 0) {
                LogEx.w(LOG_TAG, "img url invalid: " + strURL);
                return null;
            }
            bitmaptmp = BitmapUtil.readBitmap(ResMgr.getRawsResource(iResId));
        } else if (!strURL.startsWith("http://") && !strURL.startsWith("https://")) {
            String filePath = strURL;
            try {
                bitmaptmp = BitmapUtil.readBitmap(filePath);
            } catch (Exception e) {
                LogEx.e(LOG_TAG, "Open file failed: " + strURL + " " + e.getMessage());
            }
        }

        if (null == bitmaptmp)
        {
            LogEx.w(LOG_TAG, "read bitmap is null  " + strURL);
        }else{
            LogEx.d(LOG_TAG, "read bitmap succ,  " + strURL);
            // Scaling happens only when both target sizes are positive. showImageView(url, view)
            // passes 0 and 0, so that call shows the decoded bitmap unscaled.
            if (imageViewInfo.m_iDstWidth > 0 && imageViewInfo.m_iDstHeight > 0)
            {
                final Bitmap bitmap = BitmapUtil.scaleBitmap(imageViewInfo.m_iDstWidth, imageViewInfo.m_iDstHeight,
                        bitmaptmp, imageViewInfo.m_iScaleType);
                final String strURLF= strURL;
                // View and listener work is posted to m_handlerUI because this method runs inside
                // the worker's message processing.
                m_handlerUI.post(new Runnable()
                {
                    public void run()
                    {
                        if (imageViewInfo.m_imgViewTarget != null && imageViewInfo.m_imgViewTarget.get() != null)
                        {
                            ImageView imageview = imageViewInfo.m_imgViewTarget.get();
                            // The view's previous bitmap is not recycled: it may be shared with
                            // other views or the resource cache, so it is left to the garbage
                            // collector.
                            if (bitmap != null)
                            {
                                imageview.setImageBitmap(bitmap);
                            } else
                            {
                                LogEx.w(LOG_TAG, "get img invalid. Bitmap is null: " + strURLF);
                            }
                        }

                        if (imageViewInfo.minstanceNotify != null)
                        {
                            // strURLF equals the request URL, so for local images the listener's
                            // local-path argument is the URL itself.
                            imageViewInfo.minstanceNotify.onImageReady(imageViewInfo.m_strUrl, strURLF);
                        }
                    }
                });
            } else
            {
                final Bitmap bitmap = bitmaptmp;
                final String strURLF= strURL;
                m_handlerUI.post(new Runnable()
                {
                    public void run()
                    {
                        if (imageViewInfo.m_imgViewTarget != null && imageViewInfo.m_imgViewTarget.get() != null)
                        {
                            ImageView imageview = imageViewInfo.m_imgViewTarget.get();
                            if (bitmap != null)
                            {
                                imageview.setImageBitmap(bitmap);
                            } else
                            {
                                LogEx.w(LOG_TAG, "get img invalid. Bitmap is null: " + strURLF);
                            }
                        }

                        if (imageViewInfo.minstanceNotify != null)
                        {
                            imageViewInfo.minstanceNotify.onImageReady(imageViewInfo.m_strUrl, strURLF);
                        }
                    }
                });
                }
        }
        
        return null;
    }

    public void showImageView(String strURL, ImageView imgView)
    {
        // Passing 0 for both sizes means no scaling happens downstream, so the scale type 0 goes
        // unused.
        showImageView(strURL, imgView, 0, 0, 0);
    }

    /**
     * Variant without a listener. It sets the view's tag to the URL before queueing, and net URLs
     * take the CommonDataAccesser path (code 1500), whose result reaches the view through
     * onUpdateUI only if the tag still matches. m_iOperationType stays 0, so retryDownLoadNetImage
     * does not replay these requests.
     */
    public void showImageView(String strURL, final ImageView imgView, final int iDstWidth, final int iDstHeight,
            final int iScaleType)
    {
        LogEx.d(LOG_TAG, "strURL :" + strURL + ",imgView:" + imgView + ",iDstHeight :" + iDstHeight + ",iDstWidth :"
                + iDstWidth + ",iScaleType :" + iScaleType);
        if (StringUtil.isEmptyString(strURL))
        {
            LogEx.w(LOG_TAG, "strURL is null!");
            return;
        }

        if (imgView == null)
        {
            LogEx.w(LOG_TAG, "imgView is null!");
            return;
        }

        imgView.setTag(strURL);
        if (isLocalImage(strURL))
        {
            showLocalImage(strURL, imgView, iDstWidth, iDstHeight, iScaleType, null);
        } else
        {
            ImageViewInfo imageViewInfo = new ImageViewInfo();
            imageViewInfo.m_strUrl = strURL;
            imageViewInfo.m_iDstHeight = iDstHeight;
            imageViewInfo.m_iDstWidth = iDstWidth;
            imageViewInfo.m_iScaleType = iScaleType;
            imageViewInfo.m_imgViewTarget = new WeakReference<ImageView>(imgView);
            WorkerThreadMsgData msgToThread = new WorkerThreadMsgData();
            msgToThread.setInstanceIWorkderThread(this);
            Message msgNewMessage = m_handlerUI.obtainMessage();
            msgNewMessage.what = INT_MSG_CODE_NEW_SHOW_IMAGE_VIEW_TASK;
            msgNewMessage.obj = imageViewInfo;

            msgToThread.setMessage(msgNewMessage);
            msgToThread.setHandlerInUI(m_handlerUI);

            WorkerThread.getInstance().addMsgData(msgToThread);

            LogEx.d(LOG_TAG, "showImageView strURL= " + strURL);
        }
    }

    /**
     * Listener variant. Unlike the overload above, it accepts a null view for net URLs and does
     * not set the view's tag. Net URLs go through NetImageAccesser (code 1504). A local URL with a
     * null view is dropped by showLocalImage before the listener hears of it.
     */
    public void showImageView(final String strURL, final ImageView imgView, final int iDstWidth, final int iDstHeight,
            final int iScaleType, IImagePrepareListener instance)
    {
        LogEx.d(LOG_TAG, "strURL :" + strURL + ",imgView:" + imgView + ",iDstHeight :" + iDstHeight + ",iDstWidth :"
                + iDstWidth + ",iScaleType :" + iScaleType);
        if (StringUtil.isEmptyString(strURL))
        {
            LogEx.w(LOG_TAG, "strURL is null!");
            return;
        }

        if (isLocalImage(strURL))
        {
            showLocalImage(strURL, imgView, iDstWidth, iDstHeight, iScaleType, instance);
        } else
        {
            ImageViewInfo imageViewInfo = new ImageViewInfo();
            imageViewInfo.m_strUrl = strURL;
            imageViewInfo.m_iDstHeight = iDstHeight;
            imageViewInfo.m_iDstWidth = iDstWidth;
            imageViewInfo.m_iScaleType = iScaleType;
            if (imgView != null)
            {
                imageViewInfo.m_imgViewTarget = new WeakReference<ImageView>(imgView);
            }
            imageViewInfo.minstanceNotify = instance;
            // Marks the request so that retryDownLoadNetImage replays it through this method.
            imageViewInfo.m_iOperationType = 1;

            WorkerThreadMsgData msgToThread = new WorkerThreadMsgData();
            msgToThread.setInstanceIWorkderThread(this);
            Message msgNewMessage = m_handlerUI.obtainMessage();
            msgNewMessage.what = INT_MSG_CODE_NEW_SHOW_NET_IMAGE_VIEW_TASK;
            msgNewMessage.obj = imageViewInfo;

            msgToThread.setMessage(msgNewMessage);
            msgToThread.setHandlerInUI(m_handlerUI);

            WorkerThread.getInstance().addMsgData(msgToThread);

            LogEx.d(LOG_TAG, "showImageView strURL= " + strURL);
        }
    }

    /**
     * First tries a cached file. The path comes from m_mapImageCatchInDisc or, when QCS is off or
     * login-only, from NetImageAccesser. If that file exists it is decoded, shown and reported
     * without a network request. Otherwise NetImageAccesser.prepareImage fetches the image, and
     * the callback decodes, scales and posts the result. The method returns null in every case, so
     * onUpdateUI is not involved.
     */
    private UpdateUIParam dealShowNetImageViewTask(Message msg)
    {
        if (msg == null || msg.obj == null)
        {
            LogEx.w(LOG_TAG, "msg is null");
            return null;
        }

        if (!(msg.obj instanceof ImageViewInfo))
        {
            LogEx.w(LOG_TAG, "msg.obj not instanceof ImageViewInfo:" + msg.obj);
            return null;
        }

        final ImageViewInfo imageViewInfo = (ImageViewInfo) msg.obj;
        String strLocalPath = null;
        synchronized (m_mapImageCatchInDisc)
        {
            strLocalPath = m_mapImageCatchInDisc.get(imageViewInfo.m_strUrl);
        }
        boolean bNeedCheckUpdate = false;
        // When QCS is off or login-only, NetImageAccesser may already know a local file for the
        // URL. In full QCS mode only this class's path cache counts.
        if ((!AndroidSDKMgr.getUseQCS() || AndroidSDKMgr.isUseQCSLoginOnly())
                && StringUtil.isEmptyString(strLocalPath))
        {
            strLocalPath = NetImageAccesser.getInstance().getLocalFilePathByURL(imageViewInfo.m_strUrl);
        }

        LogEx.d(LOG_TAG, "strLocalPath=" + strLocalPath);

        final String strLocalImagePath = strLocalPath;

        // A checkFileExist result of 0 is taken to mean the file is present. A cache entry whose
        // file is gone falls through to a fresh download.
        if (!StringUtil.isEmptyString(strLocalPath) && FileUtil.checkFileExist(strLocalPath) == 0)
        {
            synchronized (m_mapImageCatchInDisc)
            {
                m_mapImageCatchInDisc.put(imageViewInfo.m_strUrl, strLocalPath);
            }

            // Decoded within the target size with no scale type applied, unlike the download
            // branch below, which also calls scaleBitmap.
            final Bitmap bitmaptmp = BitmapUtil.readBitmapForFixMaxSize(strLocalImagePath, imageViewInfo.m_iDstWidth,
                    imageViewInfo.m_iDstHeight);
            if (bitmaptmp == null)
            {
                LogEx.e(LOG_TAG, "readBitmap error, " + imageViewInfo.m_strUrl);
                // The undecodable file is deleted, so the next attempt downloads it again instead
                // of decoding the same bad file.
                FileUtil.deleteFile(strLocalImagePath);
                if (mbIsNetImageDownFailRetry)
                {
                    addNetImageDownFailInfo(imageViewInfo);
                }
                return null;
            }

            if (imageViewInfo.m_imgViewTarget != null)
            {
                final ImageView imageView = imageViewInfo.m_imgViewTarget.get();
                if (imageView != null && bitmaptmp != null)
                {
                    m_handlerUI.post(new Runnable()
                    {
                        public void run()
                        {
                            imageView.setImageBitmap(bitmaptmp);
                        }
                    });
                }
            }

            // The listener is told about the cached file even when no view is attached.
            if (imageViewInfo.minstanceNotify != null)
            {
                m_handlerUI.post(new Runnable()
                {
                    public void run()
                    {
                        imageViewInfo.minstanceNotify.onImageReady(imageViewInfo.m_strUrl, strLocalImagePath);
                    }
                });
            }

            if (!bNeedCheckUpdate)
            {
                return null;
            }
        }

        // The callback captures imageViewInfo, so its view and listener are resolved when the data
        // arrives rather than now. iRet is only logged.
        int iRet = NetImageAccesser.getInstance().prepareImage(imageViewInfo.m_strUrl, new CallbackInterface()
        {
            @Override
            public void OnData(long lObjID, String strSessionID, int iResult, String strErrorMsg)
            {
            }

            @Override
            public void OnImageData(int iSize, final String strLocalURL, final String strURL)
            {
                LogEx.d(LOG_TAG, "strURL=" + strURL + ",strLocalURL=" + strLocalURL);
                // Ignores callbacks that carry a different URL from this request's.
                if (!strURL.equals(imageViewInfo.m_strUrl))
                {
                    LogEx.d(LOG_TAG, "imageViewInfo.m_strUrl=" + imageViewInfo.m_strUrl + ",strURL=" + strURL
                            + "not the same url.");
                    return;
                }

                synchronized (m_mapImageCatchInDisc)
                {
                    m_mapImageCatchInDisc.put(strURL, strLocalURL);
                }

                final Bitmap bitmaptmp = BitmapUtil.readBitmapForFixMaxSize(strLocalURL, imageViewInfo.m_iDstWidth,
                        imageViewInfo.m_iDstHeight);

                LogEx.i(LOG_TAG, "bitmaptmp=" + bitmaptmp);
                if (bitmaptmp == null)
                {
                    LogEx.e(LOG_TAG, "readBitmap error, " + strURL);
                    if (mbIsNetImageDownFailRetry)
                    {
                        // In this branch the undecodable file is deleted only when retry is
                        // enabled, whereas the cached branch above deletes it in every case.
                        FileUtil.deleteFile(strLocalURL);
                        addNetImageDownFailInfo(imageViewInfo);
                    }
                    return;
                }
             
                if (imageViewInfo.m_imgViewTarget != null)
                {
                    final ImageView imageView = imageViewInfo.m_imgViewTarget.get();
                    if (imageView != null)
                    {
                        // If scaling yields null, the view is left unchanged, but the listener
                        // below is still told that the image is ready.
                        final Bitmap bmpNew = BitmapUtil.scaleBitmap(imageViewInfo.m_iDstWidth,
                                imageViewInfo.m_iDstHeight, bitmaptmp, imageViewInfo.m_iScaleType,true);
                        if (bmpNew != null)
                        {
                                m_handlerUI.post(new Runnable()
                                {
                                    public void run()
                                    {
                                        LogEx.i(LOG_TAG, "strLocalURL="+strLocalURL );
                                        imageView.setImageBitmap(bmpNew);
                                    }
                                });
                        }else
                        {
                            LogEx.w(LOG_TAG, "bmpNew is null!");
                        }
                    }
                }
                if (imageViewInfo.minstanceNotify != null)
                {
                    m_handlerUI.post(new Runnable()
                    {
                        public void run()
                        {
                            imageViewInfo.minstanceNotify.onImageReady(strURL, strLocalURL);
                        }
                    });
                }
            }

            @Override
            public void OnImageErrorData(final String strURL, final String strCode, final String strMsg)
            {
                LogEx.d(LOG_TAG, "strURL=" + strURL + ",strCode=" + strCode + ",strMsg=" + strMsg);
                // The request is parked for retry before the error is posted, so a listener that
                // calls retryDownLoadNetImage from onImageError will find it.
                if (mbIsNetImageDownFailRetry)
                {
                    addNetImageDownFailInfo(imageViewInfo);
                }

                m_handlerUI.post(new Runnable()
                {
                    public void run()
                    {
                        if (imageViewInfo.minstanceNotify != null)
                        {
                            imageViewInfo.minstanceNotify.onImageError(strURL, Integer.parseInt(strCode), strMsg);
                        }
                    }
                });
            }
        });

        LogEx.d(LOG_TAG, "showImageView strURL= " + imageViewInfo.m_strUrl + ",prepareImage ret=" + iRet);

        return null;
    }

    /**
     * Groups failed requests by URL. One URL can collect several requests, and each is replayed
     * separately.
     */
    private void addNetImageDownFailInfo(ImageViewInfo imageViewInfo)
    {
        synchronized (m_mapNetImageDownFail)
        {
            List<ImageViewInfo> listimageViewInfos = m_mapNetImageDownFail.get(imageViewInfo.m_strUrl);
            if (listimageViewInfos == null)
            {
                LogEx.d(LOG_TAG, "Add new ImageDownFail list,strURL=" + imageViewInfo.m_strUrl);
                listimageViewInfos = new ArrayList<ImageViewInfo>();
                m_mapNetImageDownFail.put(imageViewInfo.m_strUrl, listimageViewInfos);
            }

            listimageViewInfos.add(imageViewInfo);
        }
    }

    /**
     * Moves all parked requests out and clears the map under the lock, then replays them outside
     * it. Replays that fail again can then re-park themselves without touching the lists being
     * iterated. Type 1 entries are replayed only while their view is still alive, and type 2
     * entries in every case; any other type is dropped.
     */
    public void retryDownLoadNetImage()
    {
        List<List<ImageViewInfo>> listNetImageDownFailData = new ArrayList<List<ImageViewInfo>>();
        synchronized (m_mapNetImageDownFail)
        {
            if (m_mapNetImageDownFail.isEmpty())
            {
                return;
            }
            
            Set<String> keySetF = m_mapNetImageDownFail.keySet();
            for (final String strUrl : keySetF)
            {
                List<ImageViewInfo> imageinfos = m_mapNetImageDownFail.get(strUrl);
                listNetImageDownFailData.add(imageinfos);
            }

            m_mapNetImageDownFail.clear();
        }

        int iImageCount = listNetImageDownFailData.size();
        for (int iPos = 0; iPos < iImageCount; iPos++)
        {
            List<ImageViewInfo> imageinfos = listNetImageDownFailData.get(iPos);
            int iImageviewCount = imageinfos.size();
            for (int iSubPos = 0; iSubPos < iImageviewCount; iSubPos++)
            {
                ImageViewInfo imageinfo = imageinfos.get(iSubPos);
                LogEx.d(LOG_TAG, "retry Image strURL= " + imageinfo.m_strUrl + ", OperationType=" + imageinfo.m_iOperationType);
                if (imageinfo.m_iOperationType == 1)
                {
                    if (imageinfo.m_imgViewTarget != null && imageinfo.m_imgViewTarget.get() != null)
                    {
                        showImageView(imageinfo.m_strUrl, imageinfo.m_imgViewTarget.get(), imageinfo.m_iDstWidth, imageinfo.m_iDstHeight, imageinfo.m_iScaleType, imageinfo.minstanceNotify);
                    }
                } 
                else if (imageinfo.m_iOperationType == 2)
                {
                    downloadImage(imageinfo.m_strUrl, imageinfo.minstanceNotify);
                }
            }
            imageinfos.clear();
        }

        listNetImageDownFailData.clear();
    }

    /**
     * Fetches an image for a listener alone. The request has no view and type 2, so
     * retryDownLoadNetImage replays a failure through this method.
     */
    public void downloadImage(String strURL, IImagePrepareListener instance)
    {
        if(strURL == null || StringUtil.isEmptyString(strURL))
        {
            LogEx.w(LOG_TAG, "strURL == null");
            return;
        }
        
        ImageViewInfo imageViewInfo = new ImageViewInfo();
        imageViewInfo.m_strUrl = strURL;
        imageViewInfo.minstanceNotify = instance;
        imageViewInfo.m_iOperationType = 2;
        WorkerThreadMsgData msgToThread = new WorkerThreadMsgData();
        msgToThread.setInstanceIWorkderThread(this);
        Message msgNewMessage = m_handlerUI.obtainMessage();
        msgNewMessage.what = INT_MSG_CODE_NEW_DOWNLOAD_NET_IMAGE_VIEW_TASK;
        msgNewMessage.obj = imageViewInfo;

        msgToThread.setMessage(msgNewMessage);
        msgToThread.setHandlerInUI(m_handlerUI);

        WorkerThread.getInstance().addMsgData(msgToThread);
        LogEx.d(LOG_TAG, "add to workhthread, downloadImage strURL= " + strURL);
    }

    /**
     * Reports a local file path to the listener without decoding anything. Local URLs are reported
     * as they are, and a cached existing file is reported at once; otherwise NetImageAccesser
     * downloads the file. Unlike dealShowNetImageViewTask, the OnImageData here does not compare
     * the callback URL with the request's, and it reports the path even if the file cannot be
     * decoded.
     */
    private UpdateUIParam dealDownLoadImageTask(Message msg)
    {
        if (msg == null || msg.obj == null)
        {
            LogEx.w(LOG_TAG, "msg is null");
            return null;
        }

        if (!(msg.obj instanceof ImageViewInfo))
        {
            LogEx.w(LOG_TAG, "msg.obj not instanceof ImageViewInfo:" + msg.obj);
            return null;
        }

        final ImageViewInfo imageViewInfo = (ImageViewInfo) msg.obj;
        // Local URLs are not checked for existence; the listener receives the URL string as the
        // path.
        if(isLocalImage(imageViewInfo.m_strUrl))
        {
            final String strLocalImagePath = imageViewInfo.m_strUrl;
            m_handlerUI.post(new Runnable()
            {
                public void run()
                {
                    if (imageViewInfo.minstanceNotify != null)
                    {
                        LogEx.d(LOG_TAG, "image file exist, notify ui instance, " + imageViewInfo.m_strUrl);
                        imageViewInfo.minstanceNotify.onImageReady(imageViewInfo.m_strUrl, strLocalImagePath);
                    }
                }
            });
            return null;
        }
        
        String strLocalPath = null;
        synchronized (m_mapImageCatchInDisc)
        {
            strLocalPath = m_mapImageCatchInDisc.get(imageViewInfo.m_strUrl);
        }

        boolean bNeedCheckUpdate = false;
        // Same lookup rule as the other net tasks: NetImageAccesser is consulted only when QCS is
        // off or login-only.
        if ((!AndroidSDKMgr.getUseQCS() || AndroidSDKMgr.isUseQCSLoginOnly())
                && StringUtil.isEmptyString(strLocalPath))
        {
            strLocalPath = NetImageAccesser.getInstance().getLocalFilePathByURL(imageViewInfo.m_strUrl);
        }

        LogEx.d(LOG_TAG, "strLocalPath=" + strLocalPath);

        final String strLocalImagePath = strLocalPath;

        // An existing cached file is reported without being decoded, so a corrupt file still
        // counts as ready here.
        if (!StringUtil.isEmptyString(strLocalPath) && FileUtil.checkFileExist(strLocalPath) == 0)
        {
            synchronized (m_mapImageCatchInDisc)
            {
                m_mapImageCatchInDisc.put(imageViewInfo.m_strUrl, strLocalPath);
            }

            m_handlerUI.post(new Runnable()
            {
                public void run()
                {
                    if (imageViewInfo.minstanceNotify != null)
                    {
                        LogEx.d(LOG_TAG, "image file exist, notify ui instance, " + imageViewInfo.m_strUrl);
                        imageViewInfo.minstanceNotify.onImageReady(imageViewInfo.m_strUrl, strLocalImagePath);
                    }
                }
            });
            if (!bNeedCheckUpdate)
            {
                return null;
            }
        }

        int iRet = NetImageAccesser.getInstance().prepareImage(imageViewInfo.m_strUrl, new CallbackInterface()
        {
            @Override
            public void OnData(long lObjID, String strSessionID, int iResult, String strErrorMsg)
            {
            }

            @Override
            public void OnImageData(int iSize, final String strLocalURL, final String strURL)
            {
                LogEx.d(LOG_TAG, "strURL=" + strURL + ",strLocalURL=" + strLocalURL);
             
                synchronized (m_mapImageCatchInDisc)
                {
                    // The callback's URL is cached and reported as given.
                    m_mapImageCatchInDisc.put(strURL, strLocalURL);
                }
                
                m_handlerUI.post(new Runnable()
                {
                    public void run()
                    {
                        if (imageViewInfo.minstanceNotify != null)
                        {
                            LogEx.d(LOG_TAG, "image file return, notify ui instance, " + imageViewInfo.m_strUrl);
                            imageViewInfo.minstanceNotify.onImageReady(strURL, strLocalURL);
                        }
                    }
                });
            }

            @Override
            public void OnImageErrorData(final String strURL, final String strCode, final String strMsg)
            {
                if (mbIsNetImageDownFailRetry)
                {
                    addNetImageDownFailInfo(imageViewInfo);
                }

                m_handlerUI.post(new Runnable()
                {
                    public void run()
                    {
                        if (imageViewInfo.minstanceNotify != null)
                        {
                            LogEx.d(LOG_TAG, "image file download error, notify ui instance, " + imageViewInfo.m_strUrl);
                            imageViewInfo.minstanceNotify.onImageError(strURL, Integer.parseInt(strCode), strMsg);
                        }
                    }
                });
                return;
            }
        });

        LogEx.d(LOG_TAG, "download Image strURL= " + imageViewInfo.m_strUrl + ", prepareImage res=" + iRet);
        return null;
    }

    /**
     * Records a downloaded path only for a zero result code and a file that exists. Otherwise the
     * cache is left as it was, and dealImageDownLoadRsp may find no path for the URL.
     */
    private void onImageDownload(String strURL, int iRetCode, String strLocalPath)
    {
        LogEx.d(LOG_TAG, "strURL=" + strURL + ",iRetCode=" + iRetCode + ",strLocalPath=" + strLocalPath);

        if (StringUtil.isEmptyString(strURL))
        {
            LogEx.w(LOG_TAG, "strURL is empty!");
            return;
        }

        if (iRetCode != 0)
        {
            LogEx.w(LOG_TAG, "Invalid iRetCode = " + iRetCode);
            return;
        }

        if (StringUtil.isEmptyString(strLocalPath) || FileUtil.checkFileExist(strLocalPath) != 0)
        {
            LogEx.w(LOG_TAG, "onImageDownload read bitmap failed,path=" + strLocalPath);
            return;
        }

        synchronized (m_mapImageCatchInDisc)
        {
            m_mapImageCatchInDisc.put(strURL, strLocalPath);
        }
    }

    /**
     * Starts the download at the head of the queue. Each head that fails to start is removed and
     * the new head tried, until one starts (returns 0) or the queue is empty. Example: with queue
     * [A, B] and A failing to start, the result is [B] with B's download started. Waiters of a
     * removed head stay in m_mapImageLoading.
     */
    private void doNextImageDownLoad()
    {
        String strNextImagePath = null;
        synchronized (mlistDownloadingImages)
        {
            if (mlistDownloadingImages.size() >= 1)
            {
                strNextImagePath = mlistDownloadingImages.get(0);
            }

        }

        if (!StringUtil.isEmptyString(strNextImagePath))
        {
            int iRet;
            do
            {
                // Stamped before each attempt, so the 60 s check in dealShowImageViewTask measures
                // from the latest start.
                m_lLastImageDownTime = System.currentTimeMillis();
                iRet = m_accesserCommonDataDownImage.downloadImage(strNextImagePath);
                if (iRet != 0)
                {
                    LogEx.w(LOG_TAG, "Failed to download image,url=" + strNextImagePath);
                    synchronized (mlistDownloadingImages)
                    {
                        mlistDownloadingImages.remove(strNextImagePath);
                        strNextImagePath = null;
                        if (mlistDownloadingImages.size() >= 1)
                        {
                            strNextImagePath = mlistDownloadingImages.get(0);
                        }
                    }
                }
            } while (iRet != 0 && strNextImagePath != null);
        }
    }

    /**
     * Entry point for WorkerThread.IWorkerThread; dispatches by what to the matching deal* method.
     * Only dealShowImageViewTask and dealImageDownLoadRsp can return a non-null UpdateUIParam; the
     * other three always return null.
     */
    @Override
    public UpdateUIParam onProcessMessage(Message msg)
    {
        UpdateUIParam updateUIParam = null;
        if (msg == null)
        {
            LogEx.w(LOG_TAG, "msg is null");
            return null;
        }
        int iMsgCode = msg.what;
        LogEx.d(LOG_TAG, "iMsgCode :" + iMsgCode);
        switch (iMsgCode)
        {
        case INT_MSG_CODE_NEW_SHOW_IMAGE_VIEW_TASK:
        {
            updateUIParam = dealShowImageViewTask(msg);
            break;
        }
        case INT_MSG_CODE_NEW_SHOW_LOCAL_IMAGE_TASK:
        {
            updateUIParam = dealShowLoaclImageTask(msg);
            break;
        }
        case INT_MSG_CODE_NEW_SHOW_NET_IMAGE_VIEW_TASK:
        {
            updateUIParam = dealShowNetImageViewTask(msg);
            break;
        }
        case INT_MSG_CODE_NEW_DOWNLOAD_NET_IMAGE_VIEW_TASK:
        {
            updateUIParam = dealDownLoadImageTask(msg);
            break;
        }
        // dealImageDownLoadRsp also requires the request's own message code to be 500.
        case 500:
        {
            updateUIParam = dealImageDownLoadRsp(msg);
            break;
        }

        default:
            LogEx.w(LOG_TAG, "Unsupported msgcode=" + iMsgCode);
            break;
        }

        if (updateUIParam != null)
        {
            LogEx.d(LOG_TAG, "updateUIParam is not null ,update ui");
        } else
        {
            LogEx.d(LOG_TAG, "updateUIParam is null, no need update ui");
        }
        return updateUIParam;
    }

    /**
     * Appends the request to its URL's waiter list, creating the list on first use. Repeated
     * requests for the same view are all kept, and onUpdateUI processes each one.
     */
    private void addImageViewInfo(ImageViewInfo imageViewInfo)
    {
        synchronized (m_mapImageLoading)
        {
            List<ImageViewInfo> listimageViewInfos = m_mapImageLoading.get(imageViewInfo.m_strUrl);
            if (listimageViewInfos == null)
            {
                LogEx.d(LOG_TAG, "Add new ImageLoading list,strURL=" + imageViewInfo.m_strUrl);
                listimageViewInfos = new ArrayList<ImageViewInfo>();
                m_mapImageLoading.put(imageViewInfo.m_strUrl, listimageViewInfos);
            }

            listimageViewInfos.add(imageViewInfo);
            if (imageViewInfo.m_imgViewTarget != null && imageViewInfo.m_imgViewTarget.get() != null)
            {
                LogEx.d(LOG_TAG, "Add  ImageLoading list,m_imgViewTarget=" + imageViewInfo.m_imgViewTarget.get());
            }
        }
    }

    /**
     * Serves a view request from the path cache or through a CommonDataAccesser download. On a
     * cache hit the request joins the waiter list, and an UpdateUIParam with code 1500 and the URL
     * is returned for onUpdateUI. Otherwise the request waits in m_mapImageLoading for
     * dealImageDownLoadRsp. The waiter is added before the param is returned, because onUpdateUI
     * looks the URL up there.
     */
    private UpdateUIParam dealShowImageViewTask(Message msg)
    {
        if (msg == null || msg.obj == null)
        {
            LogEx.w(LOG_TAG, "msg is null");
            return null;
        }

        if (!(msg.obj instanceof ImageViewInfo))
        {
            LogEx.w(LOG_TAG, "msg.obj not instanceof ImageViewInfo:" + msg.obj);
            return null;
        }

        ImageViewInfo imageViewInfo = (ImageViewInfo) msg.obj;

        String strLocalPath = null;
        synchronized (m_mapImageCatchInDisc)
        {
            strLocalPath = m_mapImageCatchInDisc.get(imageViewInfo.m_strUrl);
        }

        boolean bNeedCheckUpdate = false;
        // Same lookup rule as dealShowNetImageViewTask: NetImageAccesser is consulted only when
        // QCS is off or login-only and the path cache has no entry.
        if ((!AndroidSDKMgr.getUseQCS() || AndroidSDKMgr.isUseQCSLoginOnly())
                && StringUtil.isEmptyString(strLocalPath))
        {
            LogEx.d(LOG_TAG, "Need check image update.strURL=" + imageViewInfo.m_strUrl);
            strLocalPath = NetImageAccesser.getInstance().getLocalFilePathByURL(imageViewInfo.m_strUrl);
        }

        LogEx.d(LOG_TAG, "strLocalPath=" + strLocalPath);

        boolean bAlreadyExist = false;
        Bitmap bitmap = null;
        if (!StringUtil.isEmptyString(strLocalPath) && FileUtil.checkFileExist(strLocalPath) == 0)
        {
            // Without a listener, the file is decoded now so that onUpdateUI can show it. With a
            // listener only the file's existence matters, since the listener receives a path
            // rather than a bitmap.
            if (imageViewInfo.minstanceNotify == null)
            {
                bitmap = BitmapUtil.readBitmapForFixMaxSize(strLocalPath);
                if (bitmap == null)
                {
                    LogEx.e(LOG_TAG, "Failed to read bitmap,path=" + strLocalPath);
                    // After the delete, bAlreadyExist stays false, so the request falls through to
                    // a fresh download.
                    FileUtil.deleteFile(strLocalPath);
                } else
                {
                    bAlreadyExist = true;
                }
            } else
            {
                bAlreadyExist = true;
            }
        }

        if (bAlreadyExist)
        {
            synchronized (m_mapImageCatchInDisc)
            {
                m_mapImageCatchInDisc.put(imageViewInfo.m_strUrl, strLocalPath);
            }

            if(bitmap != null)
            {
                // Decoded at full size, with no target dimensions; onUpdateUI scales it separately
                // for each request.
                registerBitmap(bitmap);
                imageViewInfo.m_bitmap = bitmap;
            }

            UpdateUIParam param = new UpdateUIParam(INT_MSG_CODE_NEW_SHOW_IMAGE_VIEW_TASK, 0, "");
            param.setItemCodesList(new ArrayList<String>());
            param.getItemCodesList().add(imageViewInfo.m_strUrl);
            LogEx.d(LOG_TAG, " read bitmap succ,update ui");

            if (!bNeedCheckUpdate)
            {
                addImageViewInfo(imageViewInfo);
                return param;
            }
        }

        addImageViewInfo(imageViewInfo);

        LogEx.d(LOG_TAG, "Prepare to download bitmap,strURL=" + imageViewInfo.m_strUrl);

        // When QCS is off or login-only, each request starts its own download at once, bypassing
        // the queue, and the return code is not checked.
        if (!AndroidSDKMgr.getUseQCS() || AndroidSDKMgr.isUseQCSLoginOnly())
        {
            LogEx.d(LOG_TAG, "Download image:" + imageViewInfo.m_strUrl);
            m_accesserCommonDataDownImage.downloadImage(imageViewInfo.m_strUrl);
        }else
        {
            long lCurrentTime = System.currentTimeMillis();
            boolean isNeedQuery = false;

            synchronized (mlistDownloadingImages)
            {
                // A download starts now if nothing is queued or if the last start was at least 60
                // s ago. Example: with the last start at t=0, a new URL arriving at t=61 s starts
                // at once even though the head's response has not come back; at t=30 s it only
                // waits in the queue for doNextImageDownLoad.
                if (mlistDownloadingImages.size() == 0 || lCurrentTime - m_lLastImageDownTime >= 60 * 1000)
                {
                    isNeedQuery = true;
                }

                // A URL that is already queued is not added twice, but its request has already
                // joined m_mapImageLoading above, so one response serves every waiter.
                if (!mlistDownloadingImages.contains(imageViewInfo.m_strUrl))
                {
                    if (mlistDownloadingImages.size() >= miMaxConcurrentDownadlingImagesNum)
                    {
                        // 删除最早添加进去的
                        mlistDownloadingImages.remove(mlistDownloadingImages.size() - 1);
                    }

                    if (mlistDownloadingImages.size() > 0)
                    {
                        // Inserting at index 1 leaves the head in place and makes this URL the
                        // next to start.
                        mlistDownloadingImages.add(1, imageViewInfo.m_strUrl);
                    } else
                    {
                        mlistDownloadingImages.add(imageViewInfo.m_strUrl);
                    }
                }
            }

            LogEx.d(LOG_TAG, "isNeedQuery=" + isNeedQuery);
            if (isNeedQuery)
            {
                LogEx.d(LOG_TAG, "Download bitmap now,strURL=" + imageViewInfo.m_strUrl);
                m_lLastImageDownTime = lCurrentTime;
                int iRet = m_accesserCommonDataDownImage.downloadImage(imageViewInfo.m_strUrl);
                // When the start fails, the URL's queue entry and all its waiters are dropped
                // rather than parked for retry, and the next queued URL is tried.
                if (iRet != 0)
                {
                    LogEx.w(LOG_TAG, "Failed to download image with errorcode=" + iRet + ",strURL=" + imageViewInfo.m_strUrl);
                    synchronized (mlistDownloadingImages)
                    {
                        mlistDownloadingImages.remove(imageViewInfo.m_strUrl);
                    }
                    synchronized (m_mapImageLoading)
                    {
                        m_mapImageLoading.remove(imageViewInfo.m_strUrl);
                    }
                    doNextImageDownLoad();
                }
            }
        }

        return null;
    }

    /**
     * Handles a CommonDataAccesser download response whose request carries message code 500. The
     * session is validated and finished first. The URL then leaves the download queue, and in full
     * QCS mode the next queued download starts whatever the result. A failed result moves the
     * URL's waiters into the retry map. A success records the path, decodes it once at full size,
     * gives that bitmap to every waiter without a listener, and returns an UpdateUIParam so that
     * onUpdateUI serves them.
     */
    private UpdateUIParam dealImageDownLoadRsp(Message msg)
    {
        if (msg == null || msg.obj == null)
        {
            LogEx.w(LOG_TAG, "msg is null");
            return null;
        }

        if (!(msg.obj instanceof MessageData))
        {
            LogEx.w(LOG_TAG, "msg.obj not instanceof MessageData:" + msg.obj);
            return null;
        }

        MessageData msgData = (MessageData) msg.obj;
        if (msgData == null)
        {
            LogEx.w(LOG_TAG, "msgData is null!");
            return null;
        }
        LogEx.d(LOG_TAG, "SessionID=" + msgData.getSessionCode());

        // Responses whose session SessionMgr no longer reports as valid are dropped before any
        // state changes.
        if (!SessionMgr.getInstance().isSessionValid(msgData.getSessionCode()))
        {
            LogEx.w(LOG_TAG, " invalid SessionID=" + msgData.getSessionCode());
            return null;
        }

        SessionMgr.getInstance().finishSession(msgData.getSessionCode());
        LogEx.d(LOG_TAG, " finish SessionID=" + msgData.getSessionCode());

        BaseRequest req = msgData.getRequest();
        if (req == null)
        {
            LogEx.w(LOG_TAG, "req is null!");
            return null;
        }
        LogEx.d(LOG_TAG, "MsgCode=" + req.getMsgCode());
        if (500 != req.getMsgCode())
        {
            LogEx.w(LOG_TAG, "Invalid msgcode=" + req.getMsgCode());
            return null;
        }

        BaseResponse rsp = msgData.getResponse();

        if (rsp == null)
        {
            LogEx.w(LOG_TAG, "rsp is null!");
            return null;
        }
        LogEx.d(LOG_TAG, "ResultCode=" + rsp.getResultCode());

        // The casts rely on code 500 requests carrying an ImageReq and their responses an
        // ImageRsp.
        ImageReq reqImage = (ImageReq) req;
        ImageRsp rspImage = (ImageRsp) rsp;
        LogEx.d(LOG_TAG, "url=" + reqImage.getImageUrl());
        if (!StringUtil.isEmptyString(reqImage.getImageUrl()))
        {
            synchronized (mlistDownloadingImages)
            {
                mlistDownloadingImages.remove(reqImage.getImageUrl());
            }
        }

        // The queue advances before the result is examined, so a failed image does not hold back
        // the rest.
        if (AndroidSDKMgr.getUseQCS() && !AndroidSDKMgr.isUseQCSLoginOnly())
        {
            doNextImageDownLoad();
        }

        if (rspImage.getResultCode() == 0)
        {
            onImageDownload(reqImage.getImageUrl(), rspImage.getResultCode(), rspImage.getLocalPath());
        } else
        {
            List<ImageViewInfo> listImageViewInfos = null;
            // 下载失败的图片也进入重试队列
            synchronized (m_mapImageLoading)
            {
                 listImageViewInfos = m_mapImageLoading.remove(reqImage.getImageUrl());
            }
            if(mbIsNetImageDownFailRetry && listImageViewInfos != null)
            {
                for(ImageViewInfo info : listImageViewInfos)
                {
                    addNetImageDownFailInfo(info);
                }
            }
            
            LogEx.w(LOG_TAG, "return failed getResultCode=" + rspImage.getResultCode());
            return null;
        }

        String strURL = reqImage.getImageUrl();
        String strBitmapLocalPathString = null;

        synchronized (m_mapImageCatchInDisc)
        {
            // The path comes from the cache that onImageDownload has just updated. If the file was
            // missing there, an older entry or no entry is found.
            strBitmapLocalPathString = m_mapImageCatchInDisc.get(strURL);
        }

        Bitmap bitmap = null;
        if (!StringUtil.isEmptyString(strBitmapLocalPathString))
        {
            bitmap = BitmapUtil.readBitmapForFixMaxSize(strBitmapLocalPathString);
            if (bitmap == null)
            {
                LogEx.w(LOG_TAG, "Failed to load bitmap by path=" + strBitmapLocalPathString);
            } else
            {
                registerBitmap(bitmap);
                LogEx.d(LOG_TAG, "succ load bitmap by path=" + strBitmapLocalPathString);
            }
        } else
        {
            LogEx.w(LOG_TAG, "No local bitmap path for strURL=" + strURL);
        }

        synchronized (m_mapImageLoading)
        {
            if (bitmap != null)
            {
                List<ImageViewInfo> listimageViewInfos = m_mapImageLoading.get(strURL);
                if (listimageViewInfos != null)
                {
                    LogEx.d(LOG_TAG, "imageViewInfos size=" + listimageViewInfos.size());
                    for (ImageViewInfo imageViewInfo : listimageViewInfos)
                    {
                        // Waiters with a listener get no bitmap; onUpdateUI gives them the path
                        // instead.
                        if (imageViewInfo.minstanceNotify == null)
                        {
                            imageViewInfo.m_bitmap = bitmap;
                        }
                    }
                }
            } else
            {
                // With no bitmap, the waiters are discarded rather than parked for retry.
                m_mapImageLoading.remove(strURL);
            }
        }

        if (bitmap != null)
        {
            UpdateUIParam param = new UpdateUIParam(500, 0, "");
            param.setItemCodesList(new ArrayList<String>());
            param.getItemCodesList().add(reqImage.getImageUrl());
            return param;
        }

        return null;
    }

    /**
     * Runs on m_handlerUI's thread and takes the URL's whole waiter list. View waiters whose tag
     * still equals the URL get the shared bitmap, scaled when both sizes are positive, or a fresh
     * decode of the cached file. Listener waiters get onImageReady with the path. If no path is
     * cached, the list is dropped with no callback.
     */
    private void onUpdateUI(UpdateUIParam param)
    {
        if (param == null || param.getItemCodesList() == null || param.getItemCodesList().isEmpty())
        {
            LogEx.w(LOG_TAG, "param.getItemCodesList() is empty!");
            return;
        }
        LogEx.d(LOG_TAG, "size=" + param.getItemCodesList().size());
        // Only the first item code is read; dealShowImageViewTask and dealImageDownLoadRsp each
        // put exactly one URL in the list.
        final String strURL = (String) param.getItemCodesList().get(0);
        if (StringUtil.isEmptyString(strURL))
        {
            LogEx.w(LOG_TAG, "strURL is empty!");
            return;
        }
        LogEx.d(LOG_TAG, "strURL=" + strURL);
        List<ImageViewInfo> listimageViewInfos = null;
        synchronized (m_mapImageLoading)
        {
            // Removing the list rather than reading it means each waiter is handled once; requests
            // arriving later start a new list.
            listimageViewInfos = m_mapImageLoading.remove(strURL);
        }

        if (listimageViewInfos == null || listimageViewInfos.isEmpty())
        {
            LogEx.w(LOG_TAG, "no need update ui,strURL=" + strURL);
            return;
        }

        LogEx.d(LOG_TAG, "imageViewInfos size=" + listimageViewInfos.size());
        String strLocalPath = null;
        synchronized (m_mapImageCatchInDisc)
        {
            strLocalPath = m_mapImageCatchInDisc.get(strURL);
        }

        if (StringUtil.isEmptyString(strLocalPath))
        {
            LogEx.e(LOG_TAG, "strLocalPath is empty!strURL=" + strURL);
            return;
        }

        LogEx.d(LOG_TAG, "strLocalPath=" + strLocalPath);

        for (final ImageViewInfo imageViewInfo : listimageViewInfos)
        {
            if (imageViewInfo.minstanceNotify == null)
            {
                if (imageViewInfo.m_imgViewTarget != null)
                {
                    final ImageView imageview = imageViewInfo.m_imgViewTarget.get();
                    LogEx.d(LOG_TAG, "imageview=" + imageview);
                    if (imageview != null)
                    {

                        // A tag mismatch means the view was rebound to another URL after the
                        // request, so it is skipped.
                        if (imageview != null && strURL.equals(imageview.getTag()))
                        {
                            Bitmap bmpTargetBitmap = null;
                            if (imageViewInfo.m_bitmap != null)
                            {
                                if (imageViewInfo.m_iDstWidth > 0 && imageViewInfo.m_iDstHeight > 0)
                                {
                                    bmpTargetBitmap = BitmapUtil.scaleBitmap(imageViewInfo.m_iDstWidth,
                                            imageViewInfo.m_iDstHeight, imageViewInfo.m_bitmap,
                                            imageViewInfo.m_iScaleType, false);
                                    if(bmpTargetBitmap != null)
                                    {
                                        imageview.setImageBitmap(bmpTargetBitmap);
                                    }else
                                    {
                                        // If scaling returns null, the unscaled shared bitmap is
                                        // shown instead.
                                        imageview.setImageBitmap(imageViewInfo.m_bitmap);
                                    }
                                } else
                                {
                                    imageview.setImageBitmap(imageViewInfo.m_bitmap);
                                }
                            } else
                            {
                                // 缓存占用太多内存可能会被回收，这种再读取一次
                                if (imageViewInfo.m_iDstHeight > 0 && imageViewInfo.m_iDstWidth > 0)
                                {
                                    // Decodes the cached file within the target size when both
                                    // sizes are positive, and at full size otherwise.
                                    bmpTargetBitmap = BitmapUtil.readBitmapForFixMaxSize(strLocalPath,
                                            imageViewInfo.m_iDstWidth, imageViewInfo.m_iDstHeight);
                                } else
                                {
                                    bmpTargetBitmap = BitmapUtil.readBitmapForFixMaxSize(strLocalPath);
                                }

                                if (bmpTargetBitmap != null)
                                {
                                    imageview.setImageBitmap(bmpTargetBitmap);
                                } else
                                {
                                    // The delayed attempt runs 15 s later, only while the view's
                                    // tag still equals the URL, and uses the same size rule. The
                                    // Runnable holds the view strongly until it runs.
                                    final String strTargetLocalPath = strLocalPath;
                                    // 再读一次，失败再打个log
                                    m_handlerUI.postDelayed(new Runnable()
                                    {
                                        public void run()
                                        {
                                            if (strURL.equals(imageview.getTag()))
                                            {
                                                Bitmap bmpTargetBitmap = null;
                                                if (imageViewInfo.m_iDstWidth > 0 && imageViewInfo.m_iDstHeight > 0)
                                                {
                                                    bmpTargetBitmap = BitmapUtil.readBitmapForFixMaxSize(
                                                            strTargetLocalPath, imageViewInfo.m_iDstWidth,
                                                            imageViewInfo.m_iDstHeight);
                                                } else
                                                {
                                                    bmpTargetBitmap = BitmapUtil
                                                            .readBitmapForFixMaxSize(strTargetLocalPath);
                                                }

                                                if (bmpTargetBitmap != null)
                                                {
                                                    imageview.setImageBitmap(bmpTargetBitmap);
                                                } else
                                                {
                                                    LogEx.w(LOG_TAG, "Failed to read bitmap again,strLocalPath="
                                                            + strTargetLocalPath);
                                                }
                                            }
                                        }
                                    }, 15 * 1000);

                                    LogEx.w(LOG_TAG, "Failed to read bitmap,strLocalPath=" + strLocalPath);
                                }
                            }
                        } else
                        {
                            LogEx.w(LOG_TAG, "Invalid imageview,strURL=" + strURL + ",tag=" + imageview.getTag());
                        }
                    }
                }
            } else
            {
                if (imageViewInfo.minstanceNotify != null)
                {
                    // Listener waiters are told that the image is ready, but their views, if any,
                    // are not updated here.
                    imageViewInfo.minstanceNotify.onImageReady(strURL, strLocalPath);
                }
            }
        }
    }

    /**
     * Returns null for a URL that was never recorded or after clearAll. The file at the returned
     * path is not checked for existence.
     */
    public String getCachedBitmapPath(String strURL)
    {
        synchronized (m_mapImageCatchInDisc)
        {
            return m_mapImageCatchInDisc.get(strURL);
        }
    }

    /**
     * One request: the target view held weakly, the URL, target size and scale type, the shared
     * decoded bitmap, the optional listener and the operation type that retryDownLoadNetImage
     * replays by.
     */
    private class ImageViewInfo
    {
        public WeakReference<ImageView> m_imgViewTarget = null;
        public String m_strUrl = null;
        public int m_iDstWidth = 0;
        public int m_iDstHeight = 0;
        public int m_iScaleType = 0;
        /**
         * A strong reference, set by dealShowImageViewTask or dealImageDownLoadRsp, that keeps the
         * decoded bitmap alive while the request waits.
         */
        public Bitmap m_bitmap = null;
        private IImagePrepareListener minstanceNotify = null;
        private boolean mbUseQCS = true;
        private int m_iOperationType = 0; //0:default 1:showImageView 2:downloadImage
    }

    /**
     * Returns the cached Drawable for a resource ID. It loads through ctx on a miss or after the
     * garbage collector has cleared the soft reference. The cache is keyed only by ID, so every
     * caller gets the same Drawable instance whichever Context it passes. Two concurrent misses
     * each load a Drawable, and the later put replaces the earlier one.
     */
    public Drawable getDrawableByResID(Context ctx, int iResID)
    {
        SoftReference<Drawable> drawableRef;
        Drawable drawable;

        synchronized (mmapDrawableCaches)
        {
            drawableRef = mmapDrawableCaches.get(iResID);
        }

        if (null != drawableRef)
        {
            // Note: a hard reference is needed before invoke drawable,
            // Which stops GC from clearing the reference
            // SoftReference is only used when the system is under memory
            // pressure!!!
            drawable = drawableRef.get();
            if (null != drawable)
            {
                return drawable;
            }
        }

        // Loaded outside the lock, so a slow resource load does not block other lookups.
        drawable = ctx.getResources().getDrawable(iResID);

        synchronized (mmapDrawableCaches)
        {
            mmapDrawableCaches.put(iResID, new SoftReference<Drawable>(drawable));
        }

        return drawable;
    }

    /**
     * Listener callback for m_accesserCommonDataDownImage. It accepts only codes 1500 and 500 and,
     * for them, returns the same UpdateUIParam that onProcessMessage would.
     */
    @Override
    public Object ProcessRspMsg(Message msg)
    {
        UpdateUIParam updateUIParam = null;
        if (msg == null)
        {
            LogEx.w(LOG_TAG, "msg is null");
            return null;
        }
        int iMsgCode = msg.what;
        LogEx.d(LOG_TAG, "iMsgCode :" + iMsgCode);
        switch (iMsgCode)
        {
        case INT_MSG_CODE_NEW_SHOW_IMAGE_VIEW_TASK:
        {
            updateUIParam = dealShowImageViewTask(msg);
            break;
        }
        case 500:
        {
            updateUIParam = dealImageDownLoadRsp(msg);
            break;
        }

        default:
            LogEx.w(LOG_TAG, "Unsupported msgcode=" + iMsgCode);
            break;
        }

        if (updateUIParam != null)
        {
            LogEx.d(LOG_TAG, "updateUIParam is not null ,update ui");
        } else
        {
            LogEx.d(LOG_TAG, "updateUIParam is null");
        }
        return updateUIParam;
    }

    private boolean isLocalImage(String strURL)
    {
        if(AndroidSDKMgr.getUseQCS())
        {
            return false;
        }
        
        return strURL != null && strURL.startsWith("file://")
                || ((!strURL.startsWith("http://")) && (!strURL.startsWith("https://")));
    }

    /**
     * Receives the result of prepareBitmapDrawable; the argument is null when an asset cannot be
     * opened.
     */
    public interface IBitmapDrawableReadyListener
    {
        public void onBitmapReady(BitmapDrawable bmpDrawable);
    };

    public static void prepareBitmapDrawable(final Context ctx, final String strLocalPath,
            final IBitmapDrawableReadyListener instance)
    {
        ThreadPoolMgr.getInstance().submitTask(new Runnable()
        {
            public void run()
            {
                BitmapDrawable bmpDrawable = null;
                if (!FileUtil.isAssetFile(strLocalPath))
                {
                    bmpDrawable = new BitmapDrawable(ctx.getResources(), strLocalPath);
                } else
                {
                    String strPath = strLocalPath.replace("file:///android_asset/", "");
                    try
                    {
                        bmpDrawable = new BitmapDrawable(ctx.getAssets().open(strPath));
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

                if (instance != null)
                {
                    instance.onBitmapReady(bmpDrawable);
                }

            }
        });
    }
}
