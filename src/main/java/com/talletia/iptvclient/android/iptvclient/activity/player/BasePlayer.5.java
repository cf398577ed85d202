package com.talletia.iptvclient.android.iptvclient.activity.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import com.lanlaza.nexplayerengine.NexALFactory;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexID3TagText;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

import java.io.UnsupportedEncodingException;

public class BasePlayer extends IPTVClientBaseActivity implements SurfaceHolder.Callback, SessionMgr.ISessionTimeOut{
	
	
	private NexALFactory mNexALFactory;
	private NexContentInformation mContentInfo;
	
	public NexPlayer mNexPlayer = null;

	protected boolean m_bIsTVWatch = false;
	
	private boolean m_bIsBookmarkOperationValid = false;
	
	private String m_strContentType = "";
	private String m_strBookMarkContentcode = "";
	private String m_strBookMarkColumncode = "";
	private String m_strBookMarkType = "";
	
	
	public Handler mHandler = new Handler();

	public int m_iStopType = 0;
	
	private int mCountAutoHide = 0;
	

	public RelativeLayout m_rlayoutControlSurface;

	private boolean mbReleaseThreadRunning = false;

	public boolean mExiting = false;
	private boolean mHoming = false;
	private boolean mLoadingNeedPause = false;
	private boolean mbTouching = false;

	protected boolean mbPlayState = true;
	protected int VEDIO_TYPE_POSITIVE = 0;
	protected int miVedioType = 0;
	protected boolean mbhasPauseAd = false;
	private GestureDetector mGestureDetector = null;

	/**
	 * Dialog 1 lists the audio streams and dialog 2 lists the video stream/attribute pairs. Any
	 * other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		// 오디오 음성 선택 다이어로그
		switch (id) {
		case 1: {

			AlertDialog.Builder audioStreamDialog = new AlertDialog.Builder(this);
			audioStreamDialog.setTitle("Select AudioStream");
			LogEx.d("[PLAYER_SAMPLE]", "TEST AUDIO DIALOG for multi");
			LogEx.d("[PLAYER_SAMPLE]", "TEST AUDIO STREAM ID:"
					+ mContentInfo.mCurrAudioStreamID);

			int iAudioCount = 0;
			int iSelectAudioStream = 0;
			// First pass counts the audio streams and finds the row of the current audio stream.
			// The array below needs this count before any name is filled in.
			for (int i = 0; i < mContentInfo.mStreamNum; i++) {
				if (mContentInfo.mArrStreamInformation[i].mType == 0) {
					if (mContentInfo.mCurrAudioStreamID == mContentInfo.mArrStreamInformation[i].mID) {
						LogEx.d("[PLAYER_SAMPLE]", "TEST AUDIO STREAM ID:"
								+ mContentInfo.mCurrAudioStreamID);
						iSelectAudioStream = iAudioCount;
					}
					iAudioCount++;
				}
			}

			// If decoding fails, the entry stays null.
			String[] arrStrMediaStream = new String[iAudioCount];
			// index among the audio streams only
			int iAudioIndex = 0;

			for (int i = 0; i < mContentInfo.mStreamNum; i++) {
				if (mContentInfo.mArrStreamInformation[i].mType == 0) {
					NexID3TagText name = mContentInfo.mArrStreamInformation[i].mName;
					if (name == null || name.getTextData() == null) {
						arrStrMediaStream[iAudioIndex] = "unnamed Audio";
					} else {
						try {
							arrStrMediaStream[iAudioIndex] = new String(
									name.getTextData(), 0, name.getTextData().length,
									"EUC-KR");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					iAudioIndex++;
				}
			}

			audioStreamDialog.setSingleChoiceItems(arrStrMediaStream,
					iSelectAudioStream, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							LogEx.d("[PLAYER_SAMPLE]",
									"VideoStream Choice Items :" + whichButton);

							// Walks the audio streams (mType 0) in the same order as the list, so
							// row whichButton maps back to a stream ID. Only the first argument
							// carries an ID here.
							int iAudioCount = 0;
					
							for (int i = 0; i < mContentInfo.mStreamNum; i++) {
								if (mContentInfo.mArrStreamInformation[i].mType == 0) {
									if (whichButton == iAudioCount) {
										mNexPlayer.setMediaStream(mContentInfo.mArrStreamInformation[i].mID,
												-1,
												-1,
												-1
												);
										break;
									}

									iAudioCount++;
							
								}
							}
							dialog.dismiss();
						}
					}).setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});

			dialog = audioStreamDialog.create();
		}
			break;

		// 비디오 스트림 선택
		case 2: {

			AlertDialog.Builder videostreamDialog = new AlertDialog.Builder(this);
			videostreamDialog.setTitle("Select VideoStream");

			int iVideoCount = 0;
			int iSelectVideoStream = 0;
			for (int i = 0; i < mContentInfo.mStreamNum; i++) {
				if (mContentInfo.mArrStreamInformation[i].mType == 1) {
					if (mContentInfo.mCurrVideoStreamID == mContentInfo.mArrStreamInformation[i].mID) {


						int j;
						for (j = 0; j < mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length; j++) {
							if (mContentInfo.mArrStreamInformation[i].mCurrCustomAttrID == mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mID) {
								LogEx.d("[PLAYER_SAMPLE]",
										"TEST VIDEO STREAM ID:"
												+ mContentInfo.mCurrVideoStreamID
												+ "  ATTR ID :"
												+ mContentInfo.mArrStreamInformation[i].mCurrCustomAttrID);
								break;
							}
						}

						// Each video stream takes one row per custom attribute, or a single row if
						// it has none. For example, stream A with 3 attributes and stream B with
						// none give rows 0–2 for A and row 3 for B, so A's attribute at index 1
						// preselects row 1.
						iSelectVideoStream = iVideoCount + j;
					}

					// This count must match the rows built below and the walk in the click
					// handler. All three loops must visit streams in the same order.
					if (mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length > 0) {
						iVideoCount += mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length;
					} else {
						iVideoCount++;
					}
				}
			}

			LogEx.d("[PLAYER_SAMPLE]", "Video Stream Count : " + iVideoCount);
			String[] arrStrVideoStream = new String[iVideoCount];

			int k = 0;
			for (int i = 0; i < mContentInfo.mStreamNum; i++) {
				if (mContentInfo.mArrStreamInformation[i].mType == 1) {
					if (mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length > 0) {
						for (int j = 0; j < mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length; j++) {

							// Every attribute row starts from the stream's own name, then adds
							// "(name : value)".
							NexID3TagText name = mContentInfo.mArrStreamInformation[i].mName;

							if (name == null || name.getTextData() == null) {
								arrStrVideoStream[k] = "unnamed ";
							} else {

								try {
									arrStrVideoStream[k] = new String(
											name.getTextData(), 
											0,
											name.getTextData().length,
											"EUC-KR");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}

							if (mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mName != null) {
								NexID3TagText tag1 = mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mName;
								NexID3TagText tag2 = mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mValue;

								String buf1;
								String buf2;

								try {
									buf1 = new String(tag1.getTextData(),
											0, tag1.getTextData().length,
											"EUC-KR");
									buf2 = new String(tag2.getTextData(),
											0, tag2.getTextData().length,
											"EUC-KR");

									arrStrVideoStream[k] = arrStrVideoStream[k]
											+ "(" + buf1 + " : " + buf2 + ")";
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}

							} else {

								arrStrVideoStream[k] = arrStrVideoStream[k]
										+ "(attr : none)";
							}

							LogEx.d("[PLAYER_SAMPLE]", "Name:"
									+ arrStrVideoStream[k]);
							k++;
						}
					} else {
						NexID3TagText name = mContentInfo.mArrStreamInformation[i].mName;
						if (name == null || name.getTextData() == null) {
							arrStrVideoStream[k] = "unnamed Video";
						} else {

							try {
								arrStrVideoStream[k] = new String(
										name.getTextData(), 0,
										name.getTextData().length, "EUC-KR");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}

						LogEx.d("[PLAYER_SAMPLE]", "Name:"
								+ arrStrVideoStream[k]);
						k++;
					}
				}
			}

			videostreamDialog.setSingleChoiceItems(arrStrVideoStream,
					iSelectVideoStream, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							LogEx.d("[PLAYER_SAMPLE]",
									"VideoStream Choice Items :" + whichButton);

							int iVideoCount = 0;

							// Labelled so that a match inside the attribute loop leaves both loops
							// at once. A plain break there would only end the attribute loop and
							// keep counting.
							streamLoop:
							for (int i = 0; i < mContentInfo.mStreamNum; i++) {
								if (mContentInfo.mArrStreamInformation[i].mType == 1) {

									if (mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length > 0) {

										for (int j = 0; j < mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length; j++) {
											if (whichButton == iVideoCount) {
												mNexPlayer.setMediaStream(
														-1,
														-1,
														mContentInfo.mArrStreamInformation[i].mID,
														mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mID
														);
												break streamLoop;
											}
											iVideoCount++;
										}

								
									} else {
										// A stream without attributes is one row, and it is
										// selected with attribute -1.
										if (whichButton == iVideoCount) {
											mNexPlayer.setMediaStream(
													-1,
													-1,
													mContentInfo.mArrStreamInformation[i].mID,
													-1
													);
											break;
										}
										iVideoCount++;
									}

								}
							}
							dialog.dismiss();
						}
					}).setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});

			dialog = videostreamDialog.create();

		}
			break;
		}

		return dialog;
	}
	
	@Override
	protected void onStop() {
		LogEx.d("[PLAYER_SAMPLE]", "onStop() is called");
		// Marks that the activity left the foreground. onResume reads this together with mExiting.
		mHoming = true;
		if(mExiting)
			super.onStop();
		else
		{
			mLoadingNeedPause = true;
			try {

				if (mNexPlayer != null && mNexPlayer.isInitialized()) {

					LogEx.d("[PLAYER_SAMPLE]", "onStop start " + mNexPlayer.getState());
					// Pauses only in state 3. onPause also pauses in state 4.
					if (mNexPlayer.getState() == 3) {
						 mNexPlayer.pause();
					}
					
				}
			} catch (Exception e) {
				LogEx.e("[PLAYER_SAMPLE]", "error: " + e.getMessage());
			}
			
			
			setPlayState(1);
			
			super.onStop();
		}
	}
	
	@Override
	protected void onPause() {
		LogEx.d("[PLAYER_SAMPLE]", "onPause() is called");
		mLoadingNeedPause = true;
		mHoming = true;

		if(mExiting)
			super.onPause();
		else
		{
			try {

				if (mNexPlayer != null && mNexPlayer.isInitialized()) {

					LogEx.d("[PLAYER_SAMPLE]", "pause start " + mNexPlayer.getState());
					if (mNexPlayer.getState() == 3 || 
							mNexPlayer.getState() == 4) {
				
						mNexPlayer.pause();
					}
					

					
					// The pause ad is shown only for the VEDIO_TYPE_POSITIVE video type, and only
					// while the player is initialized.
					if( mbhasPauseAd && VEDIO_TYPE_POSITIVE == miVedioType){
						onAdImageShow();
					}
				}
			} catch (Exception e) {
				LogEx.e("[PLAYER_SAMPLE]", "error: " + e.getMessage());
			}
			setPlayState(1);
			super.onPause();
		}
		
	}

	@Override
	protected void onResume() {
		LogEx.i("[PLAYER_SAMPLE]", "onResume() is called");
		
		super.onResume();
		mLoadingNeedPause = false;
		
		// An exit that began before the activity left the foreground is finished here, and only if
		// the release thread is no longer running.
		if(mHoming&& mExiting)
		{
			LogEx.d("[PLAYER_SAMPLE]","mHoming and mExiting is true!");
			mHoming = false;
			
			
			if(!mbReleaseThreadRunning)
			{
				mExiting = false;
				dismissWaitDialog();
				onPlayerClosed();
				// Only stop type 2 also finishes the activity.
				if( 2 == m_iStopType )
					finish();

			}


		}
		else
		{
			mHoming = false;
			// Playback is not resumed while the keyguard is restricting input.
			KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE); 
			
			if (!mKeyguardManager.inKeyguardRestrictedInputMode()) { 
		    	// Resumes only when this is live TV without time-shift support, or the video type
		    	// is not VEDIO_TYPE_POSITIVE.
		    	if( (!ClientSwithConfig.isSupportLiveTimeShift() && m_bIsTVWatch) || miVedioType != VEDIO_TYPE_POSITIVE ){
		    		mNexPlayer.resume();
				}
		    }  
		}

	}


	@Override
	protected void onDestroy() {
		LogEx.i("[PLAYER_SAMPLE]", "onDestroy() is called");
		
		try {

			// Stop and close are only tried while mbPlayState is true. Release below does not
			// depend on it.
			if(mbPlayState)
			{
				if (mNexPlayer != null && mNexPlayer.isInitialized()) {
	
					dismissWaitDialog();
					Log.d("[PLAYER_SAMPLE]", "onStop start " + mNexPlayer.getState());
					if (mNexPlayer.getState() == 3) {
						LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.stop() start");
						 mNexPlayer.stop();
						// Polls until state 1. It calls close while the state is 2, 3 or 4, and
						// gives up on state 0 or -1.
						while(mNexPlayer.getState() != 1)	{
							Log.d("[PLAYER_SAMPLE]", "NexPlayer Thread sleep cs="+ mNexPlayer.getState());
							
							if(mNexPlayer.getState() == 2 ||
									mNexPlayer.getState() == 3 ||
									mNexPlayer.getState() == 4)
							{
								LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.close() start");
								mNexPlayer.close();
								
							}
							
							if(mNexPlayer.getState() == 0
									|| mNexPlayer.getState() == -1)
								break;
							
							// Polls every 100 ms on the calling thread. Destroy blocks until the
							// loop ends.
							Thread.sleep(100L);
						}
					}
					else
					{
						LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.close() start");
						mNexPlayer.close();
					}
			
				}
			}
			
		} catch (Exception e) {
			LogEx.e("[PLAYER_SAMPLE]", "error: " + e.getMessage());
		}
		
		LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.release() start");
		// Runs outside the try, so release is attempted even if stop or close threw. The player is
		// released before the factory.
		if(mNexPlayer.getState() != 0)
		{
			mNexPlayer.release();
			
			mNexALFactory.release();
		}

		LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.release() end");
		LogEx.d("[PLAYER_SAMPLE]", "super.onDestroy()");
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogEx.d("[PLAYER_SAMPLE]","TouchEvent: " + event.getAction());
		
		// Touches are reported as consumed only while mbPlayState is true.
		boolean ret = mbPlayState;
		
		if(mbPlayState){
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Any touch restarts the auto-hide count.
				mCountAutoHide = 0;
				mbTouching = true;
				// bIsHide returns false here, so this class never toggles the controls on touch.
				// Subclasses decide.
				if (bIsHide(event)) {
					HideOrDisplayControls();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mCountAutoHide = 0;
				mbTouching = false;
			}
			if(ClientSwithConfig.isInteractiveWithSTB()){
				LogEx.d("[PLAYER_SAMPLE]", "mGestureDetector.onTouchEvent" );
				mGestureDetector.onTouchEvent(event);
				
				// When interacting with the STB, content type "2" always consumes the event after
				// the gesture detector has seen it.
				if(m_strContentType.equals("2")){
					return true;
				}
			}

		}
		
		return ret;
	}

	/**
	 * Posted to mHandler so the toggle runs on that handler's thread. It flips the control surface
	 * between VISIBLE and INVISIBLE.
	 */
	void HideOrDisplayControls() {

		mHandler.post(new Runnable() {
			public void run() {

				try {
					if (m_rlayoutControlSurface != null) {
						
						if (m_rlayoutControlSurface.getVisibility() == View.VISIBLE) {
							m_rlayoutControlSurface.setVisibility(View.INVISIBLE);
							m_rlayoutControlSurface.requestLayout();

						} else {
							
							
							m_rlayoutControlSurface.setVisibility(View.VISIBLE);
							m_rlayoutControlSurface.requestLayout();
						}

					}
				} catch (Throwable e) {

					e.printStackTrace();
				}
			}
		});
	}

	protected boolean bIsHide(MotionEvent event) {
		return false;
	}
	/**
	 * 增加书签获取参数项
	 */
	public int pickBookmarkAddParams(Bundle bundle)
	{
		/**
		 * 0：成功
		 * 1：bundle为空
		 * 2：bookmark type 为空
		 * 3：contentcode为空
		 * 4：columncode为空
		 */
		int result = 0;
		// Cleared first, so any early return leaves the bookmark operation invalid. Return codes
		// are 0 ok, 1 no bundle, 2 no type, 3 no content code, 4 no column code.
		m_bIsBookmarkOperationValid = false;
		if (bundle == null)
		{
			result = 1;
			LogEx.w("Player", "bundle is null!");
			return result;
		}
		// The field is overwritten before the check, even when the new value is empty. Setters
		// already applied to the loader stay applied on a later failure.
		m_strBookMarkType = bundle.getString("bookmark_bookmarktype");
		if (StringUtil.isEmptyString(m_strBookMarkType))
		{
			result = 2;
			LogEx.w("Player", "bookmarktype is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "bookmarktype:" + m_strBookMarkType);
			mBookmarkAddDataLoader.setBookmarkType(m_strBookMarkType);
		}
		m_strBookMarkContentcode = bundle.getString("bookmark_contentcode");
		if (StringUtil.isEmptyString(m_strBookMarkContentcode))
		{
			result = 3;
			LogEx.w("Player", "ContentCode is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "contentcode:" + m_strBookMarkContentcode);
			mBookmarkAddDataLoader.setContentCode(m_strBookMarkContentcode);
		}
		m_strBookMarkColumncode = bundle.getString("bookmark_columncode");
		if (StringUtil.isEmptyString(m_strBookMarkColumncode))
		{
			result = 4;
			LogEx.w("Player", "Columncode is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "columncode:" + m_strBookMarkColumncode);
			mBookmarkAddDataLoader.setColumncCode(m_strBookMarkColumncode);
		}
		// These loader values are fixed and only set once all three codes are present.
		mBookmarkAddDataLoader.setIsShared(1);
		mBookmarkAddDataLoader.setLimitAction(4);
		mBookmarkAddDataLoader.setTerminalFlag(TerminalType.TYPE_TERMINAL_PAD.getIntValue());
		m_bIsBookmarkOperationValid = true;
		return result;
	}
	/**
	 * 删除书签获取参数项
	 */
	public int pickBookmarkDeleteParams(Bundle bundle)
	{
		/**
		 * 0：成功
		 * 1：bundle为空
		 * 2：bookmark type 为空
		 * 3：contentcode为空
		 * 4：columncode为空
		 */
		int result = 0;
		m_bIsBookmarkOperationValid = false;
		if (bundle == null)
		{
			result = 1;
			LogEx.w("Player", "bundle is null!");
			return result;
		}

		// The bundle is only null-checked. Type and codes come from the fields kept by the last
		// pickBookmarkAddParams call, so that call must run first.
		if (StringUtil.isEmptyString(m_strBookMarkType))
		{
			result = 2;
			LogEx.w("Player", "bookmarktype is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "bookmarktype:" + m_strBookMarkType);
			mBookmarkDeleteDataLoader.setBookmarkType(m_strBookMarkType);
		}
		
		if (StringUtil.isEmptyString(m_strBookMarkContentcode))
		{
			result = 3;
			LogEx.w("Player", "contentcode is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "contentcode:" + m_strBookMarkContentcode);
			mBookmarkDeleteDataLoader.setContentCode(m_strBookMarkContentcode);
		}
		
		if (StringUtil.isEmptyString(m_strBookMarkColumncode))
		{
			result = 4;
			LogEx.w("Player", "columncode is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "columncode:" + m_strBookMarkColumncode);
			mBookmarkDeleteDataLoader.setColumnCode(m_strBookMarkColumncode);
		}
		m_bIsBookmarkOperationValid = true;
		return result;
	}


}
