package com.talletia.iptvclient.android.iptvclient.activity.player;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import com.lanlaza.nexplayerengine.GLRenderer;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexID3TagText;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.baseclient.operation.vod.ColumnLockMgr;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BasePlayer extends IPTVClientBaseActivity implements SurfaceHolder.Callback,
		SessionMgr.ISessionTimeOut
{
	public        NexPlayer  mNexPlayer       = null;
	public	      GLRenderer	glRenderer;
	private 	  String     mPath             = new String();
	private       Boolean    mIsCreatedSurface = false;
	private       Boolean     mFullscreen       = false;
	private       int         mSurfaceWidth     = 0;
	private       int         mSurfaceHeight    = 0;
	private       int         mVideoWidth       = 0;
	private       int         mVideoHeight      = 0;
	private       int         mScreenWidth      = 0;
	private       int         mScreenHeight     = 0;
	private       boolean  mPlayStarted = false;
	private       SurfaceHolder mSurfaceHolderForSW;

	public Handler       mHandler                   = new Handler();
	private boolean      mBoolIsSetDisplayed        = false;
	private boolean      UseOpenGL                  = true;
	private boolean      mIsPlayOK              = false;
	protected boolean    mIsOpening             = false;
	
	private boolean m_bIsBookmarkOperationValid = false;

	private String                      m_strContentType             = "";
	private String                      m_strBookMarkColumncode = "";

	// AD variables
	private ArrayList<String> mlistForwardAds = new ArrayList<String>();
	private ArrayList<String> mlistAfterAds = new ArrayList<String>();
	private ArrayList<Integer> mlistPlayNumB = new ArrayList<Integer>();
	private ArrayList<Integer> mlistPlayNumE = new ArrayList<Integer>();
	private ArrayList<Integer> mlistContentLengthB = new ArrayList<Integer>();
	private ArrayList<Integer> mlistContentLengthE = new ArrayList<Integer>();
	private int miTotalContentLengthB;
	private int miTotalContentLengthE;
	private String mstrBigPicURL, mstrMidPicURL, mstrSmallPicURL;
	/**
	 * miVedioType starts as positive content, 0. Ads before and after are 1 and 2.
	 */
	protected int miDisplayWidth, miDisplayHeight, VEDIO_TYPE_POSITIVE = 0,
			VEDIO_TYPE_ADB = 1, VEDIO_TYPE_ADE = 2, miVedioType = 0;
	protected boolean mbhasPauseAd = false;


	// DLNA
	private String m_strURI4DLNA = null;


	private String m_strTimerSessionID = null;
	// for bookmark
	private String m_strBreakPoint = null;
	
	public        int         mPlayingTime     = 0;
	public        int         mBufferedTime    = 0;
	public        int         mLeftTime = 0;
	public        int      mContentDuration = 0;
	
	/**
	 * Returns 1 for a null bundle, otherwise 0.
	 */
	private int pickAdsParams(Bundle bundle) {
		int ret = 0;
		if (null == bundle) {
			LogEx.w("Player", "bundle is null!");
			ret = 1;
		} else {
			// parseInt throws NumberFormatException when either total length is missing or not
			// numeric.
			miTotalContentLengthB = Integer.parseInt(bundle.getString("Total_ContentLengthB"));
			miTotalContentLengthE = Integer.parseInt(bundle.getString("Total_ContentLengthE"));
			// A missing key stores null in place of the initial empty list.
			mlistForwardAds = bundle.getStringArrayList("VodListB");
			mlistContentLengthB = bundle
					.getIntegerArrayList("ContentLengthB");
			mlistPlayNumB = bundle.getIntegerArrayList("PlayNumB");
			mlistAfterAds = bundle.getStringArrayList("VodListE");
			mlistContentLengthE = bundle.getIntegerArrayList("ContentLengthE");
			mlistPlayNumE = bundle.getIntegerArrayList("PlayNumE");
			mstrBigPicURL = bundle.getString("BigPicURL");
			mstrMidPicURL = bundle.getString("MidPicURL");
			mstrSmallPicURL = bundle.getString("SmallPicURL");

			// Screen area in pixels picks which pause-ad picture to fetch. 800x480 is 384000,
			// exactly 640*600, so it takes the mid picture. 1280x720 is 921600 and takes the big
			// one. 480x320 is 153600 and takes the small one. An empty URL for the chosen tier
			// means no pause ad.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			miDisplayWidth = dm.widthPixels;
			miDisplayHeight = dm.heightPixels;

			// 打印出屏幕的分辨率，方便测试
			LogEx.d("Player", "height : " + miDisplayHeight); // 屏幕高度
			LogEx.d("Player", "width : " + miDisplayWidth); // 屏幕宽度

			// 实现不同分辨率的情况下显示不同大小的图片，主要靠高和宽的乘积(就是像素大小)
			if (miDisplayWidth * miDisplayHeight >= 640 * 600
					&& miDisplayWidth * miDisplayHeight < 1280 * 720) {
				if (!StringUtil.isEmptyString(mstrMidPicURL)) {
					mbhasPauseAd = true;
					getGifDownLoader(mstrMidPicURL);
				}
			} else if (miDisplayWidth * miDisplayHeight < 640 * 600) {
				if (!StringUtil.isEmptyString(mstrSmallPicURL)) {
					mbhasPauseAd = true;
					getGifDownLoader(mstrSmallPicURL);
				}
			} else if (miDisplayWidth * miDisplayHeight >= 1280 * 720) {
				if (!StringUtil.isEmptyString(mstrBigPicURL)) {
					mbhasPauseAd = true;
					getGifDownLoader(mstrBigPicURL);
				}
			}

			ret = 0;
		}
		return ret;
	}

	/**
	 * The download runs through ImageDisplayMgr callbacks. mbhasPauseAd is already true before it
	 * finishes, and a failure is only logged.
	 */
	private void getGifDownLoader(String strURL) {
		LogEx.d("Player", "getGifDownLoader start");
		ImageDisplayMgr.getInstance().downloadImage(strURL,
				new ImageDisplayMgr.IImagePrepareListener() {

					@Override
					public void onImageReady(String strURL, String strLocalPath) {
						setGifView(strLocalPath);
					}

					@Override
					public void onImageError(String strURL, int iErrCode,
							String strMsg) {
						LogEx.w("Player",
								"getGifDownLoader failed!");
					}
				});
	}
	
	/**
	 * Returns 7 when there are no extras, 1 when there is no URL, and 2 when the content type is
	 * missing. Otherwise it returns the result of pickAdsParams. The title key depends on the
	 * type: "2" uses the channel name, "1", "10" and "14" use the program name, and "4" uses the
	 * prevue name. Other types get no title.
	 */
	public int pickParams()
	{
		int ret = 2;
		Intent playIntent = this.getIntent();
		// URL
		Bundle bundle = playIntent.getExtras();
		if (null == bundle) {
			LogEx.w("Player", "bundle is null!");
			ret = 7;
		} else {
			mPath = bundle.getString("URL");
			if (mPath == null)
			{
				dismissWaitDialog();
				ShowMsg.showToast(
						this,
						ClientErrCode
								.getString(
										this,
										R.string.app_hint_load_data_failed,
										ClientErrCode
												.getErrCode(0,
														2)));
				LogEx.w("Player", "mPath is null!");
				ret = 1;
			}
			else
			{
				LogEx.d("Player", "m_strPath:" + mPath);
				m_strContentType = bundle.getString("auth_contenttype");
				m_strURI4DLNA = bundle.getString("playuri4dlna");
				LogEx.d("Player","VOD_PLAY_URI_4_DLNA = " + m_strURI4DLNA);

				if (m_strContentType == null)
				{
					dismissWaitDialog();
					ShowMsg.showToast(
							this,
							ClientErrCode
									.getString(
											this,
											R.string.app_hint_load_data_failed,
											ClientErrCode
													.getErrCode(4000,
															2)));
					LogEx.w("Player", "m_strContentType is null!");
				}
				else
				{
					LogEx.d("Player", "ContentType:" + m_strContentType);
					String m_strPlayTitle = null;

					// Ad parameters are read for every non-null content type, before the title.
					ret = pickAdsParams(bundle);

					if (m_strContentType.equals("2"))//Live
					{
						m_strPlayTitle = bundle.getString("tv_channelname");
						if (m_strPlayTitle != null)
						{
							setPlayTitle(m_strPlayTitle);
							LogEx.d("Player", "m_txtvewPlayTitle:" + m_strPlayTitle);
						}
						else
						{
							LogEx.w("Player", "m_txtvewPlayTitle is null!");
						}
					}
					else if ( m_strContentType.equals("1") || m_strContentType.equals("10") || m_strContentType.equals("14"))
					{ //VOD 
						m_strPlayTitle = bundle.getString("vod_programname");
						if (m_strPlayTitle != null)
						{
							setPlayTitle(m_strPlayTitle);
							LogEx.d("Player", "m_txtvewPlayTitle:" + m_strPlayTitle);
						}
						else
						{
							LogEx.w("Player", "m_txtvewPlayTitle is null!");
						}

						// for bookmark
						m_strBreakPoint = bundle.getString("bookmark_breakpoint");
						LogEx.d("Player", "m_strBreakPoint == "+m_strBreakPoint);
						
						
						pickBookmarkAddParams(bundle);
						pickBookmarkDeleteParams(bundle);
					}
					else if (m_strContentType.equals("4"))
					{
						m_strPlayTitle = bundle.getString("tv_prevuename");
						if (m_strPlayTitle != null)
						{
							setPlayTitle(m_strPlayTitle);
							LogEx.d("Player", "m_txtvewPlayTitle:" + m_strPlayTitle);
						}
						else
						{
							LogEx.w("Player", "m_txtvewPlayTitle is null!");
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	public void showWaitDialog() {
		
	}

	public void showWaitDialogCom(int iWhat)
	{
		
	}
	
	public void dismissWaitDialog()
	{
		
	}

	/**
	 * Only the timer session this player holds is handled, and other IDs are ignored. Always
	 * returns false.
	 */
	public boolean	onSessionTimeOut(String strSessionID) {
		LogEx.d("Player", "onSessionTimeout starts");

		if (strSessionID.equals(m_strTimerSessionID)) {
			if (miVedioType == VEDIO_TYPE_ADB) {
				LogEx.w("Player", "onADBPlay is called!");
				onADBPlay();
			} else if (miVedioType == VEDIO_TYPE_ADE) {
				LogEx.w("Player", "onADEPlay is called!");
				onADEPlay();
			} else if (miVedioType == VEDIO_TYPE_POSITIVE) {
				// The ID is cleared first, so a repeated callback for the same session no longer
				// matches.
				SessionMgr.getInstance().finishSession(m_strTimerSessionID);
				m_strTimerSessionID = null;
				
				 mIsOpening = false ;
				 dismissWaitDialog();
		        LogEx.w("Player", "open URL failed, error code is: 3");
		         updateUserMessage(ClientErrCode.getString(this, R.string.play_activity_play_failed,
						ClientErrCode.getErrCode(3500, 3)));
				
				LogEx.d("Player", "uninitPlayer is called!");
				uninitPlayer();
			}
		}

		return false;
	}
	
	/**
	 * Returns 0 when done or skipped, 1 when bookmark requests are invalid, and 2 when the column
	 * is locked. Load failures are only logged and still return 0. Guest login (status 5) and
	 * non-VOD types do nothing.
	 */
	private int BookMarkOperation()
	{
		int iResultType  = 0;
		if (mIsPlayOK ) 
		{
			// 5: guest login status
			if ( ActivityMgr.getActivityMgr().getApplicationStatus() == 5 )
			{
				LogEx.d("Player", "ActivityMgr.getActivityMgr().getApplicationStatus()= ActivityMgr.INT_STATUS_LOGIN_GUEST_LOGINED!");
			}
			else if( m_strContentType.equals("1") || m_strContentType.equals("10") || m_strContentType.equals("14") )
			{
				
			    ColumnLockMgr columLockMgr = ColumnLockMgr.getInstance();

				if(!m_bIsBookmarkOperationValid)
				{
					 LogEx.w("Player", "BookMark add  req is invalid!" );
					 iResultType = 1;
				}
				else 
				{
					LogEx.d("Player", "mPlayingTime:"+mPlayingTime+",mContentDuration:"+mContentDuration );
					// Times are whole seconds. A bookmark is added only strictly inside a 30 s
					// margin at each end. For a duration of 3600 that means 31 to 3569.
					if( mPlayingTime >30 && mPlayingTime< (mContentDuration-30) )
					{
						// A null ColumnLockMgr is treated as unlocked.
						if( columLockMgr == null || !columLockMgr.judgeIsColumnLocked(m_strBookMarkColumncode) )
						{
							mBookmarkAddDataLoader.setBreakPoint(mPlayingTime);
							
							int ret = mBookmarkAddDataLoader.load();
							if(ret == 0)
							{
								LogEx.d("Player", "Add bookMark successed!" );
							}
							else
							{
								LogEx.e("Player", "Add bookMark failed!");
							}
						}
						else {
							LogEx.w("Player", "Column is locked!" );
							iResultType = 2;
						}
					}
					else if (mPlayingTime == mContentDuration) {
						
							int ret = mBookmarkDeleteDataLoader.load();
							if(ret == 0)
							{
								LogEx.d("Player", "Delete bookMark successed!" );
							}
							else
							{
								LogEx.e("Player", "Delete bookMark failed!");
							}
					}
						
				}
			}
		}
		return iResultType;
	}
	
	public void saveVolumBright()
	{
		
	}
	
	/**
	 * Both inputs are in milliseconds and are stored as whole seconds, so 12345 becomes 12. Left
	 * time is counted against the total ad length for ad types only. For positive content it keeps
	 * its last value while the duration is known.
	 */
	public void updatePlayingTime(int curr, int bufferedTime) {
		mPlayingTime = curr / 1000;
		mBufferedTime = bufferedTime / 1000;
		if (mContentDuration > 0) {
			if (miVedioType == VEDIO_TYPE_ADB) {
				mLeftTime = miTotalContentLengthB - mPlayingTime;
			} else if (miVedioType == VEDIO_TYPE_ADE) {
				mLeftTime = miTotalContentLengthE - mPlayingTime;
			}
		} else {
			mLeftTime = 0;
		}
		// The UI update is posted to mHandler, which is bound to the thread that constructed the
		// activity.
		mHandler.post(mUpdatePlayingTimeRun);
	}
		
	/**
	 * Message what=2 carries the text as obj to hlPlayer.
	 */
	public void updateUserMessage(String strMsg)
	{
		 Message msg = new Message();
         msg.what = 2;
         msg.obj = strMsg;
         hlPlayer.sendMessage(msg);
	}

	/**
	 * OpenGL mode 32 positions nothing here. Other modes act only after surfaceCreated has set
	 * mIsCreatedSurface. Mode 16 sets no output position.
	 */
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w, int h) {
		LogEx.d("[PLAYER_SAMPLE]", "surfaceChanged called width : " + w +"   height : " + h);

		// 32: OpenGL render mode
		if(mNexPlayer.GetRenderMode() == 32)
		{
			Log.d("[PLAYER_SAMPLE]", "RendererMode is Changed to OpenGL!");
		}
		else
		{
			int writeoffset;
			mSurfaceWidth = w;
			mSurfaceHeight = h;
			// Screen size follows the latest surface size.
			mScreenWidth = mSurfaceWidth;
			mScreenHeight = mSurfaceHeight;
			try {
				if( mIsCreatedSurface ) {
					if( mFullscreen )
					{
						// Fullscreen scales by the smaller ratio to keep the aspect ratio, then
						// centres. For a 1280x720 surface and 640x480 video, the ratios are 2.0
						// and 1.5. That gives 960x720 at x=160, y=0. A zero video size gives float
						// Infinity or NaN rather than an exception.
						float fDivSclWidth = ((float)mSurfaceWidth / (float)mVideoWidth);
						float fDivSclHeight = ((float)mSurfaceHeight / (float)mVideoHeight);

						int setWidth, setHeight;
						float fDivScl;

						fDivScl = Math.min(fDivSclWidth, fDivSclHeight);

						setWidth = (int)((float)mVideoWidth * fDivScl);
						setHeight = (int)((float)mVideoHeight * fDivScl);
						writeoffset = (mSurfaceHeight - setHeight) / 2;
						int y = writeoffset;
						writeoffset = (mSurfaceWidth - setWidth) / 2;
						int x = writeoffset;
						

				    	
						LogEx.d("[PLAYER_SAMPLE]", "FILLSCREEN : " + x + " " + y + " " + setWidth + " " + setHeight + " ");
						
						// 16: app draw render mode
						if (mNexPlayer.GetRenderMode() != 16) {
							// A size that casts to 0, such as from NaN, is not passed to the
							// player.
							if( setWidth != 0 && setHeight != 0 ) {
								mNexPlayer.setOutputPos( x, y, setWidth, setHeight );
							}
							if( UseOpenGL ) {
								if( glRenderer != null ) {
									glRenderer.requestRender();
								}
							}
						}
					}
					else 
					{
						// Original size centres without scaling. The offsets go negative when the
						// video is larger than the surface.
						writeoffset = (mSurfaceHeight - mVideoHeight) / 2;
						int y = writeoffset;
						writeoffset = (mSurfaceWidth - mVideoWidth) / 2;
						int x = writeoffset;
						LogEx.d("[PLAYER_SAMPLE]", "ORIGINAL_SIZE : "+ x + " " + y + " " + mVideoWidth + " " + mVideoHeight + " ");
						LogEx.d("[PLAYER_SAMPLE]", "Surface Width : "+mSurfaceWidth + " SurfaceHeight : " + mSurfaceHeight + "");

						if (mNexPlayer.GetRenderMode() != 16) {
							if (mVideoWidth != 0 && mVideoHeight != 0) {
								mNexPlayer.setOutputPos( x, y, mVideoWidth, mVideoHeight );
							}
							if( UseOpenGL ) {
								if( glRenderer != null ) {
									glRenderer.requestRender();
								}
							}
						}
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}

		}
	}

	/**
	 * Mode 16 keeps mIsCreatedSurface true. The display is always detached, and playback is paused
	 * first only in state 3.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		LogEx.d("[PLAYER_SAMPLE]", "surfaceDestroyed called");
		if (mNexPlayer.GetRenderMode() != 16)
			mIsCreatedSurface = false;

		if ( mNexPlayer.getState() == 3 )
		{
			mNexPlayer.pause();
		}

		mNexPlayer.setDisplay(null, 0);
		mBoolIsSetDisplayed = false;
	}

	public void surfaceCreated(SurfaceHolder holder) {

		Rect screen;

		LogEx.d("[PLAYER_SAMPLE]", "surfaceCreated called");
		LogEx.d("[PLAYER_SAMPLE]", "mCreateSurface set to true.");
		mIsCreatedSurface = true;

		if(mNexPlayer.GetRenderMode() == 32)
		{
			LogEx.d("[PLAYER_SAMPLE]", "RendererMode is Changed to OpenGL!");
		}
		else
		{
			screen = holder.getSurfaceFrame();
			mScreenWidth = screen.width();
			mScreenHeight = screen.height();
			LogEx.d("[PLAYER_SAMPLE]", "Screen size - W : " + mScreenWidth + " H : " + mScreenHeight);

			// The saved holder is re-registered only after playback has started, and never in
			// modes 16 or 32.
			if( mPlayStarted ) {
				LogEx.d("[PLAYER_SAMPLE]", "Surface register again!");

				if (mNexPlayer.GetRenderMode() != 16 && mNexPlayer.GetRenderMode() != 32 && mSurfaceHolderForSW != null ) {
					mNexPlayer.setDisplay(mSurfaceHolderForSW, 0);
					mBoolIsSetDisplayed = true;
				}
			}
		}

	}
	
	public void printContentInfomation() {
		NexContentInformation m_ContentInfo = mNexPlayer.getContentInfo();                                          

		LogEx.d("[PLAYER_SAMPLE]", "------------------- CONTENTS INFORMATION -------------------");
		LogEx.d("[PLAYER_SAMPLE]", "MEDIA TYPE\t\t\t\t: " + m_ContentInfo.mMediaType);
		LogEx.d("[PLAYER_SAMPLE]", "MEDIA DURATION\t\t\t: " + m_ContentInfo.mMediaDuration);
		LogEx.d("[PLAYER_SAMPLE]", "VIDEO CODEC\t\t\t\t: " + m_ContentInfo.mVideoCodec);
		LogEx.d("[PLAYER_SAMPLE]", "VIDEO WIDTH\t\t\t\t: " + m_ContentInfo.mVideoWidth );
		LogEx.d("[PLAYER_SAMPLE]", "VIDEO HEIGHT\t\t\t: " + m_ContentInfo.mVideoHeight );
		LogEx.d("[PLAYER_SAMPLE]", "VIDEO FRAMERATE\t\t\t: " + m_ContentInfo.mVideoFrameRate );
		LogEx.d("[PLAYER_SAMPLE]", "VIDEO BITRATE\t\t\t: " + m_ContentInfo.mVideoBitRate);
		LogEx.d("[PLAYER_SAMPLE]", "AUDIO CODEC\t\t\t\t: " + m_ContentInfo.mAudioCodec);
		LogEx.d("[PLAYER_SAMPLE]", "AUDIO SAMPLINGRATE\t\t: " + m_ContentInfo.mAudioSamplingRate);
		LogEx.d("[PLAYER_SAMPLE]", "AUDIO NUMOFCHANNEL\t\t: " + m_ContentInfo.mAudioNumOfChannel);
		LogEx.d("[PLAYER_SAMPLE]", "AUDIO BITRATE\t\t\t: " + m_ContentInfo.mAudioBitRate);
		LogEx.d("[PLAYER_SAMPLE]", "MEDIA IS SEEKABLE\t\t: " + m_ContentInfo.mIsSeekable);
		LogEx.d("[PLAYER_SAMPLE]", "MEDIA IS PAUSABLE\t\t: " + m_ContentInfo.mIsPausable);
		LogEx.d("[PLAYER_SAMPLE]", "------------------------------------------------------------");

		// 记录下当前播放影片的总时长
		mContentDuration = m_ContentInfo.mMediaDuration / 1000;
	}

	/**
	 * In software mode, two lock and post rounds each fill the whole canvas black. A round that
	 * gets a null canvas is skipped, and mode 64 is skipped entirely. The OpenGL path sets a clear
	 * flag and requests a render.
	 */
	private void clearCanvas()
	{
		Paint clsPaint  = new Paint();
		if(!UseOpenGL) {
			if( mNexPlayer.GetRenderMode() != 64 && mSurfaceHolderForSW != null )
			{
				Canvas canvas = mSurfaceHolderForSW.lockCanvas();
				if(canvas != null)
				{
					android.graphics.Rect rctDst = new android.graphics.Rect( 0, 0, canvas.getWidth(), canvas.getHeight());
					clsPaint.setColor(android.graphics.Color.BLACK);             
					canvas.drawRect(rctDst, clsPaint);
					mSurfaceHolderForSW.unlockCanvasAndPost(canvas);
				}
				canvas = mSurfaceHolderForSW.lockCanvas();
				if(canvas != null)
				{
					android.graphics.Rect rctDst = new android.graphics.Rect( 0, 0, canvas.getWidth(), canvas.getHeight());
					clsPaint.setColor(android.graphics.Color.BLACK);             
					canvas.drawRect(rctDst, clsPaint);
					mSurfaceHolderForSW.unlockCanvasAndPost(canvas);
				}
			}
		} else {
			if( glRenderer != null ) {							
				glRenderer.mClearScreen = true;						
				glRenderer.requestRender();
			}
		}
	}

	/**
	 * Text is decoded as EUC-KR. A null tag or unsupported encoding yields the literal "(null)".
	 */
	private String getStringData(NexID3TagText id3Text) {
		String strText = "(null)";
		try {
			if( id3Text != null ) {
				strText = new String(id3Text.getTextData(), 0, id3Text.getTextData().length, "EUC-KR");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strText;
	}

}
