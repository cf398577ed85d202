/*
 * Stand-in for the player engine com.lanlaza.nexplayerengine (a commercial SDK that can't be had). It
 * decodes and renders nothing. It keeps the engine's state (none 0, closed 1, stopped 2, playing 3,
 * paused 4), the properties and volume set, the content opened (its length and codecs as
 * NexContentReader reads them; an address that can't be read answers the open with an error) and the
 * play position (from start and seek, moving on with the clock while playing, up to the end of the
 * content), answers with the engine's return codes, and calls its listener back on its own event thread
 * as the engine does: the completion of each asynchronous command, each state change, onTime once a
 * second while playing and the end of the content. A listener's exception there is printed. As a plain
 * stand-in for the VM DRM client, initVMDRM starts a session when it is given a server address, and
 * content opened while it runs calls the VM listener back with the session's (empty) output control
 * and operator data; with VM logging on, the session writes what it does, a line each, to vstore.dat in
 * the log folder that initVMDRM is given. Only the members that the client and the sample call.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NexPlayer
{
	private static final int NEXPLAYER_STATE_NONE = 0;
	private static final int NEXPLAYER_STATE_CLOSED = 1;
	private static final int NEXPLAYER_STATE_STOP = 2;
	public static final int NEXPLAYER_STATE_PLAY = 3;
	public static final int NEXPLAYER_STATE_PAUSE = 4;

	// asynchronous commands, as the callers' onAsyncCmdComplete switches number them
	private static final int CMD_OPEN_LOCAL = 1;
	private static final int CMD_OPEN_STREAMING = 2;
	private static final int CMD_START_LOCAL = 5;
	private static final int CMD_START_STREAMING = 6;
	private static final int CMD_STOP = 8;
	private static final int CMD_PAUSE = 9;
	private static final int CMD_RESUME = 10;
	private static final int CMD_SEEK = 11;
	private static final int CMD_SET_MEDIA_STREAM = 49;
	private static final int CMD_DOWNLOADER_OPEN = 2097153;
	private static final int STATUS_BANDWIDTH_CHANGED = 33;
	private static final int CONTENT_INFO_MEDIA_DURATION = 1;

	private volatile int mState = NEXPLAYER_STATE_NONE;
	private volatile IListener mListener;
	private ScheduledExecutorService mEvents;
	private final EnumMap<NexProperty, Object> mProperties = new EnumMap<NexProperty, Object>(NexProperty.class);
	private final Map<Integer, Object> mPropertiesById = new HashMap<Integer, Object>();
	private float mVolume = 1.0f;
	private NexContentInformation mContentInfo = new NexContentInformation();
	private boolean mStreaming;
	private boolean mOpening;
	/** Position (ms) at the last start, seek, pause or stop; playing adds the time since mPlayClock. */
	private int mPosition;
	private long mPlayClock;
	/** Ticks since the position reached the end: the first reports it, the next ends the content. */
	private int mTicksAtEnd;
	/** Live content: the length of the playlist's segments when it opened (mOpenClock). */
	private int mLiveWindow;
	private long mOpenClock;
	private boolean mVMDRMSession;
	private boolean mVMLogging;
	/** The running VM DRM session's log (vstore.dat), or null when it keeps none. */
	private File mVMLog;

	public synchronized boolean init(Context context, int iLogLevel)
	{
		if (mState == NEXPLAYER_STATE_NONE)
		{
			mEvents = Executors.newSingleThreadScheduledExecutor(r -> {
				Thread thread = new Thread(r, "PlayerEngineEvents");
				thread.setDaemon(true);
				return thread;
			});
			mEvents.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
			setState(NEXPLAYER_STATE_CLOSED);
		}
		return true;
	}

	public boolean isInitialized()
	{
		return mState != NEXPLAYER_STATE_NONE;
	}

	public synchronized void release()
	{
		if (mState != NEXPLAYER_STATE_NONE)
		{
			setState(NEXPLAYER_STATE_NONE);
			mEvents.shutdown();
		}
	}

	public void setNexALFactory(NexALFactory factory)
	{
	}

	public void setListener(IListener listener)
	{
		mListener = listener;
	}

	public void setDynamicThumbnailListener(IDynamicThumbnailListener listener)
	{
	}

	public int getState()
	{
		return mState;
	}

	/**
	 * iType 0 opens a local file, 1 a stream; the other arguments change nothing here. The content is
	 * read on the event thread, and the open's completion carries the result.
	 */
	public synchronized int open(String strPath, String strSubtitlePath, String strExternalPDFile, int iType, int iTransportType, int iBufferingTime)
	{
		if (mState != NEXPLAYER_STATE_CLOSED || mOpening)
		{
			return NexErrorCode.INVALID_STATE.getIntegerCode();
		}
		if (strPath == null || strPath.length() == 0)
		{
			return NexErrorCode.INVALID_PARAMETER.getIntegerCode();
		}
		mStreaming = (iType == 1);
		mOpening = true;
		mEvents.execute(() -> opened(strPath));
		return 0;
	}

	private void opened(String strPath)
	{
		NexContentReader reader = null;
		int iResult = 0;
		try
		{
			reader = new NexContentReader(strPath);
		}
		catch (NexContentReader.OpenException e)
		{
			iResult = e.mCode.getIntegerCode();
		}
		synchronized (this)
		{
			mOpening = false;
			if (mState != NEXPLAYER_STATE_CLOSED)
			{
				return;
			}
			if (reader != null)
			{
				mContentInfo = reader.mInfo;
				mLiveWindow = reader.mLiveWindow;
				mOpenClock = now();
				mPosition = 0;
				setState(NEXPLAYER_STATE_STOP);
			}
			complete(mStreaming ? CMD_OPEN_STREAMING : CMD_OPEN_LOCAL, iResult);
			if (reader != null && mVMDRMSession)
			{
				logVM("opened " + strPath);
				post(() -> {
					if (mListener instanceof INexPlayerListenerVM)
					{
						((INexPlayerListenerVM) mListener).onVMDRMOutputControlSettings(this, new NexVMOutputControlSettings());
						((INexPlayerListenerVM) mListener).onVMDRMOperatorDataSettings(this, new NexVMOperatorDataSettings());
					}
				});
			}
		}
	}

	public synchronized int start(int iStartMs)
	{
		if (mState != NEXPLAYER_STATE_STOP)
		{
			return NexErrorCode.INVALID_STATE.getIntegerCode();
		}
		mPosition = Math.max(iStartMs, 0);
		mPlayClock = now();
		mTicksAtEnd = 0;
		setState(NEXPLAYER_STATE_PLAY);
		complete(mStreaming ? CMD_START_STREAMING : CMD_START_LOCAL, 0);
		return 0;
	}

	public synchronized int pause()
	{
		if (mState != NEXPLAYER_STATE_PLAY)
		{
			return NexErrorCode.INVALID_STATE.getIntegerCode();
		}
		mPosition = getCurrentPosition();
		setState(NEXPLAYER_STATE_PAUSE);
		complete(CMD_PAUSE, 0);
		return 0;
	}

	public synchronized int resume()
	{
		if (mState != NEXPLAYER_STATE_PAUSE)
		{
			return NexErrorCode.INVALID_STATE.getIntegerCode();
		}
		mPlayClock = now();
		setState(NEXPLAYER_STATE_PLAY);
		complete(CMD_RESUME, 0);
		return 0;
	}

	public synchronized int stop()
	{
		if (mState != NEXPLAYER_STATE_PLAY && mState != NEXPLAYER_STATE_PAUSE)
		{
			return NexErrorCode.INVALID_STATE.getIntegerCode();
		}
		mPosition = getCurrentPosition();
		setState(NEXPLAYER_STATE_STOP);
		complete(CMD_STOP, 0);
		return 0;
	}

	public synchronized int close()
	{
		if (mState < NEXPLAYER_STATE_STOP)
		{
			return NexErrorCode.INVALID_STATE.getIntegerCode();
		}
		mContentInfo = new NexContentInformation();
		mPosition = 0;
		setState(NEXPLAYER_STATE_CLOSED);
		return 0;
	}

	/** A position before the start or past the seekable range is refused. */
	public synchronized int seek(int iMs)
	{
		if (mState != NEXPLAYER_STATE_PLAY && mState != NEXPLAYER_STATE_PAUSE)
		{
			return NexErrorCode.INVALID_STATE.getIntegerCode();
		}
		if (iMs < 0 || (mContentInfo.mMediaDuration != 0 && iMs > getSeekableRangeInfo()[1]))
		{
			return NexErrorCode.INVALID_PARAMETER.getIntegerCode();
		}
		mPosition = iMs;
		mPlayClock = now();
		mTicksAtEnd = 0;
		complete(CMD_SEEK, 0);
		return 0;
	}

	/** The position, which stops at the end of content of a known length. */
	public synchronized int getCurrentPosition()
	{
		int iPosition = mPosition;
		if (mState == NEXPLAYER_STATE_PLAY)
		{
			iPosition += (int) (now() - mPlayClock);
		}
		return (mContentInfo.mMediaDuration > 0) ? Math.min(iPosition, mContentInfo.mMediaDuration) : iPosition;
	}

	/** Nothing is buffered ahead: the buffer reaches the current position. */
	public int getBufferStatus()
	{
		return getCurrentPosition();
	}

	public int getBufferInfo(int iStreamType, int iField)
	{
		return getCurrentPosition();
	}

	/** Live content: from its start to the live point, which moves on from the playlist's end as time goes on. */
	public synchronized long[] getSeekableRangeInfo()
	{
		if (mState < NEXPLAYER_STATE_STOP)
		{
			return null;
		}
		return new long[] { 0, mContentInfo.mMediaDuration >= 0 ? mContentInfo.mMediaDuration : mLiveWindow + now() - mOpenClock };
	}

	public NexContentInformation getContentInfo()
	{
		return mContentInfo;
	}

	public int getContentInfoInt(int iField)
	{
		return (iField == CONTENT_INFO_MEDIA_DURATION) ? mContentInfo.mMediaDuration : 0;
	}

	/** -2 turns a stream off, -1 keeps the current one (or turns an off stream back on). */
	public synchronized int setMediaStream(int iAudioStreamId, int iTextStreamId, int iVideoStreamId, int iVideoAttrId)
	{
		if (mState < NEXPLAYER_STATE_STOP)
		{
			return NexErrorCode.INVALID_STATE.getIntegerCode();
		}
		if (iAudioStreamId != -1 || mContentInfo.mCurrAudioStreamID == -2)
		{
			mContentInfo.mCurrAudioStreamID = iAudioStreamId;
		}
		if (iTextStreamId != -1 || mContentInfo.mCurrTextStreamID == -2)
		{
			mContentInfo.mCurrTextStreamID = iTextStreamId;
		}
		if (iVideoStreamId != -1 || mContentInfo.mCurrVideoStreamID == -2)
		{
			mContentInfo.mCurrVideoStreamID = iVideoStreamId;
		}
		complete(CMD_SET_MEDIA_STREAM, 0);
		return 0;
	}

	public int setProperty(NexProperty property, int iValue)
	{
		mProperties.put(property, iValue);
		return 0;
	}

	public int setProperty(NexProperty property, String strValue)
	{
		mProperties.put(property, strValue);
		return 0;
	}

	public int getProperty(NexProperty property)
	{
		Object value = mProperties.get(property);
		return (value instanceof Integer) ? (Integer) value : 0;
	}

	public int setProperties(int iProperty, int iValue)
	{
		mPropertiesById.put(iProperty, iValue);
		return 0;
	}

	public int setProperties(int iProperty, String strValue)
	{
		mPropertiesById.put(iProperty, strValue);
		return 0;
	}

	public int changeMaxBandWidth(int iMaxBW)
	{
		return changeBandWidth();
	}

	public int changeMinBandWidth(int iMinBW)
	{
		return changeBandWidth();
	}

	public int changeMinMaxBandWidth(int iMinBW, int iMaxBW)
	{
		return changeBandWidth();
	}

	private int changeBandWidth()
	{
		post(() -> mListener.onStatusReport(this, STATUS_BANDWIDTH_CHANGED, 0));
		return 0;
	}

	/** No render path of its own: the video goes (nowhere) through the surface given to setDisplay. */
	public int GetRenderMode()
	{
		return 2;
	}

	public String getSARInfo()
	{
		return "1:1";
	}

	public void getSARInfo(int[] arrSAR)
	{
		arrSAR[0] = 1;
		arrSAR[1] = 1;
	}

	/** The engine's own device identifier: the Android ID, or one made from the build when there is none. */
	public String getUniqueID(Context context)
	{
		String strId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (strId == null || strId.length() == 0)
		{
			strId = UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
		}
		return strId;
	}

	/** A session starts with the key server's address; none is contacted. */
	public synchronized int initVMDRM(Context context, String strVCASAddrAndPort, String strCompany, String strLogPath)
	{
		if (strVCASAddrAndPort == null || strVCASAddrAndPort.length() == 0)
		{
			return NexErrorCode.VMDRM_INIT_FAILED.getIntegerCode();
		}
		mVMDRMSession = true;
		mVMLog = (mVMLogging && strLogPath != null) ? new File(strLogPath + "vstore.dat") : null;
		logVM("session started, key server " + strVCASAddrAndPort + ", company " + strCompany);
		return 0;
	}

	public synchronized int deinitVMDRM()
	{
		logVM("session ended");
		mVMDRMSession = false;
		mVMLog = null;
		return 0;
	}

	/** Adds a line to the VM DRM session's log, when it keeps one. */
	private void logVM(String strLine)
	{
		if (mVMLog != null)
		{
			try (FileWriter writer = new FileWriter(mVMLog, true))
			{
				writer.write(strLine + "\n");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/** No downloader: an open is answered with NOT_SUPPORTED. */
	public int DownloaderOpen(String strUrl, String strStorePath, String strProxy, int iProxyPort, int iReadTimeOut)
	{
		post(() -> mListener.onDownloaderAsyncCmdComplete(this, CMD_DOWNLOADER_OPEN, NexErrorCode.NOT_SUPPORTED.getIntegerCode(), 0));
		return 0;
	}

	public void DownloaderStart()
	{
	}

	public void DownloaderStop()
	{
	}

	public void DownloaderClose()
	{
	}

	public void SetExternalPDFileDownloadSize(long lCurrentSize, long lTotalSize)
	{
	}

	public void getProgramTime(PROGRAM_TIME programTime)
	{
	}

	public void setDisplay(SurfaceHolder holder, int iSurfaceType)
	{
	}

	public void setOutputPos(int iLeft, int iTop, int iWidth, int iHeight)
	{
	}

	public void setRenderOption(int iOption)
	{
	}

	public void SetBitmap(Bitmap bitmap)
	{
	}

	public void setVolume(float fVolume)
	{
		mVolume = fVolume;
	}

	public void notifyHeadsetState(int iState)
	{
	}

	public void setCEA608CaptionChannel(int iChannel)
	{
	}

	public void setClientTimeShift(boolean bEnable, String strBufferPath, int iMaxBufferSize, int iMaxBufferDuration)
	{
	}

	public void setDebugLogs(int iCodecLogLevel, int iRendererLogLevel, int iProtocolLogLevel)
	{
	}

	public void setVideoBitrates(int[] arrBitrates, int iCount)
	{
	}

	public void timePause()
	{
	}

	public void timeResume()
	{
	}

	public void enableDynamicThumbnail()
	{
	}

	public void disableDynamicThumbnail()
	{
	}

	public void setOptionDynamicThumbnail(int iOption, int iInterval, int iParam)
	{
	}

	public void setVMOfflineMode(int iOffline)
	{
	}

	public void storeVMOfflineKey(int iStore)
	{
	}

	public void deleteVMOfflineAllKeys()
	{
	}

	public void setVMLogging(Context context, int iEnable)
	{
		mVMLogging = (iEnable != 0);
	}

	/** The engine's clock (ms), the same real time that its event thread and the callers' timers run on. */
	private static long now()
	{
		return System.nanoTime() / 1000000;
	}

	/**
	 * Once a second while playing: the position, up to the end; a tick after the end's position, as
	 * an engine plays out what it holds, the end of content.
	 */
	private synchronized void tick()
	{
		if (mState == NEXPLAYER_STATE_PLAY)
		{
			int iPosition = getCurrentPosition();
			mTicksAtEnd = (mContentInfo.mMediaDuration > 0 && iPosition >= mContentInfo.mMediaDuration) ? mTicksAtEnd + 1 : 0;
			if (mTicksAtEnd <= 1)
			{
				post(() -> mListener.onTime(this, iPosition));
			}
			else if (mTicksAtEnd == 2)
			{
				post(() -> mListener.onEndOfContent(this));
			}
		}
	}

	private void setState(int iAfter)
	{
		final int iBefore = mState;
		mState = iAfter;
		post(() -> mListener.onStateChanged(this, iBefore, iAfter));
	}

	private void complete(int iCommand, int iResult)
	{
		post(() -> mListener.onAsyncCmdComplete(this, iCommand, iResult, 0, 0));
	}

	/** Runs a callback on the event thread, in the order posted, once a listener is set; what it throws is printed. */
	private void post(Runnable callback)
	{
		if (mEvents != null && !mEvents.isShutdown())
		{
			mEvents.execute(() -> {
				if (mListener != null)
				{
					try
					{
						callback.run();
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static class PROGRAM_TIME
	{
	}

	public enum NexProperty
	{
		MAX_BW, MIN_BW, PREFER_BANDWIDTH, PREFER_AV, START_NEARESTBW, ENABLE_TRACKDOWN, TRACKDOWN_VIDEO_RATIO,
		TIMESTAMP_DIFFERENCE_VDISP_WAIT, TIMESTAMP_DIFFERENCE_VDISP_SKIP, AV_SYNC_OFFSET,
		PREFER_LANGUAGE_AUDIO, PREFER_LANGUAGE_TEXT, ENABLE_AUDIOONLY_TRACK, IGNORE_CEA608_TEXTMODE_COMMAND,
		ENABLE_WEBVTT, WEBVTT_WAITOPEN, HLS_RUNMODE, ENABLE_CEA708, SUPPORT_EYE_PLEASER
	}

	public enum NexErrorCategory
	{
		NO_ERROR, API, BASE, INTERNAL, NOT_SUPPORT, GENERAL, SYSTEM, CONTENT_ERROR, PROTOCOL, NETWORK, AUTH,
		DOWNLOADER, VMDRM
	}

	public enum NexErrorCode
	{
		INVALID_PARAMETER(1, NexErrorCategory.API, "Invalid parameter"),
		INVALID_STATE(2, NexErrorCategory.API, "Not allowed in the player's current state"),
		NOT_SUPPORTED(3, NexErrorCategory.NOT_SUPPORT, "Not supported by this player"),
		HTTPDOWNLOADER_ERROR_ALREADY_DOWNLOADED(4, NexErrorCategory.DOWNLOADER, "The file is already downloaded"),
		CONTENT_NOT_FOUND(5, NexErrorCategory.GENERAL, "There is no content at this address"),
		NETWORK_FAILED(6, NexErrorCategory.NETWORK, "The content could not be read from its server"),
		PROTOCOL_ERROR(7, NexErrorCategory.PROTOCOL, "The server refused the request"),
		INVALID_CONTENT(8, NexErrorCategory.CONTENT_ERROR, "The content is not in a form that the player reads"),
		VMDRM_INIT_FAILED(9, NexErrorCategory.VMDRM, "The DRM session could not start");

		private final int mCode;
		private final NexErrorCategory mCategory;
		private final String mDesc;

		NexErrorCode(int iCode, NexErrorCategory category, String strDesc)
		{
			mCode = iCode;
			mCategory = category;
			mDesc = strDesc;
		}

		public int getIntegerCode()
		{
			return mCode;
		}

		public NexErrorCategory getCategory()
		{
			return mCategory;
		}

		public String getDesc()
		{
			return mDesc;
		}

		/** null for a code that the player doesn't know. */
		public static NexErrorCode fromIntegerValue(int iCode)
		{
			for (NexErrorCode code : values())
			{
				if (code.mCode == iCode)
				{
					return code;
				}
			}
			return null;
		}
	}

	public interface IVideoRendererListener
	{
		void onVideoRenderPrepared(NexPlayer mp);
		void onVideoRenderCreate(NexPlayer mp, int iWidth, int iHeight, Object surface);
		void onVideoRenderDelete(NexPlayer mp);
		void onVideoRenderRender(NexPlayer mp);
		void onVideoRenderCapture(NexPlayer mp, int iWidth, int iHeight, int iPixelByte, Object buffer);
	}

	public interface IDynamicThumbnailListener
	{
		void onDynamicThumbnailData(NexPlayer mp, int iWidth, int iHeight, int iCts, Object data);
		void onDynamicThumbnailRecvEnd(NexPlayer mp);
	}

	public interface IListener extends IVideoRendererListener
	{
		void onStartVideoTask(NexPlayer mp);
		void onStartAudioTask(NexPlayer mp);
		void onError(NexPlayer mp, NexErrorCode errorCode);
		void onTime(NexPlayer mp, int iMs);
		void onStateChanged(NexPlayer mp, int iBefore, int iAfter);
		void onSignalStatusChanged(NexPlayer mp, int iBefore, int iAfter);
		void onAsyncCmdComplete(NexPlayer mp, int iCommand, int iResult, int iParam1, int iParam2);
		void onEndOfContent(NexPlayer mp);
		void onStatusReport(NexPlayer mp, int iStatus, int iParam1);
		void onRecordingErr(NexPlayer mp, int iError);
		void onRecording(NexPlayer mp, int iDuration, int iSize);
		void onRecordingEnd(NexPlayer mp, int iStatus);
		void onTimeshiftErr(NexPlayer mp, int iError);
		void onTimeshift(NexPlayer mp, int iCurrTime, int iTotalTime);
		void onAudioRenderCreate(NexPlayer mp, int iSamplingRate, int iChannels);
		void onAudioRenderPrepared(NexPlayer mp);
		void onAudioRenderDelete(NexPlayer mp);
		void onTextRenderInit(NexPlayer mp, int iClassNum);
		void onTextRenderRender(NexPlayer mp, int iClassIndex, NexClosedCaption caption);
		void onTimedMetaRenderRender(NexPlayer mp, NexID3TagInformation info);
		void onPictureTimingInfo(NexPlayer mp, NexPictureTimingInfo[] arrInfo);
		void onRTSPCommandTimeOut(NexPlayer mp);
		void onPauseSupervisionTimeOut(NexPlayer mp);
		void onDataInactivityTimeOut(NexPlayer mp);
		void onBufferingBegin(NexPlayer mp);
		void onBufferingEnd(NexPlayer mp);
		void onBuffering(NexPlayer mp, int iPercent);
		void onProgramTime(NexPlayer mp, String strDate, int iOffset);
		String onModifyHttpRequest(NexPlayer mp, int iRequestType, Object request);
		void onHTTPRequest(NexPlayer mp, String strRequest);
		void onHTTPResponse(NexPlayer mp, String strResponse);
		void onDownloaderError(NexPlayer mp, int iError, int iParam1);
		void onDownloaderAsyncCmdComplete(NexPlayer mp, int iCommand, int iResult, int iParam2);
		void onDownloaderEventBegin(NexPlayer mp, int iEvent, int iParam2);
		void onDownloaderEventProgress(NexPlayer mp, int iEvent, int iParam2, long lCurrent, long lTotal);
		void onDownloaderEventComplete(NexPlayer mp, int iEvent);
		void onDownloaderEventState(NexPlayer mp, int iEvent, int iState);
	}
}
