/*
 * Named "VMDRM", this extension decides before each playback whether to initialise or tear down a
 * VM DRM session on the player. shouldStartPlay runs checkInitVMDRM, which first lets
 * changedTheVmValue copy the server address and company name from the NxbInfo into the
 * preferences. It then either initialises DRM or deinitialises a session left from an earlier
 * call. mIsVMdrmInitialized carries that state between calls, and setNexPlayer and setContext must
 * be called first because initialisation dereferences both. Failures go to the listener when one
 * is set.
 */
package com.lanlaza.app.apis;

import android.content.Context;
import android.util.Log;

import com.lanlaza.app.nbx.info.NxbInfo;
import com.lanlaza.nexplayerengine.NexPlayer;

public class NexPlayerSampleFeatureExtensionVM implements NexPlayerSampleExtensionLoader.ISampleExtension
{
	private final static String LOG_TAG = "NexPlayerSampleFeatureExtension";

	private Context mContext;
	private boolean mIsVMContent = false;
	private boolean mIsVMdrmInitialized = false;
	private NexPlayerSampleExtensionLoader.ISampleExtensionListener mListener;
	private NexPlayer mNexPlayer;

	@Override
	public boolean shouldStartPlay( NexPreferenceData prefData, NxbInfo nxbInfo)
	{
		boolean bOK = true;
		// The flag is fixed to true, so the check runs on every call.
		boolean bSessionCheckEnabled = true;
		if( bSessionCheckEnabled)
		{
			Log.d(LOG_TAG, "Checking VMDRM initialization, prefData:" + prefData +  ", nxbInfo:" + nxbInfo);
			bOK = checkInitVMDRM( prefData, nxbInfo);
		}
		return bOK;
	}


	@Override
	public String getName() 
	{
		return "VMDRM";
	}

	@Override
	public void setListener( NexPlayerSampleExtensionLoader.ISampleExtensionListener listener)
	{
		mListener = listener;
	}

	@Override
	public void setNexPlayer(NexPlayer nexPlayer) 
	{
		mNexPlayer = nexPlayer;		
	}

	@Override
	public void setContext( Context context)
	{
		mContext = context;
	}


	private boolean initVMDRM( NexPreferenceData prefData)
	{
		int nRet;

		// Offline mode and key storage are set first, and all offline keys are deleted if
		// requested, before initVMDRM is called.
		mNexPlayer.setVMOfflineMode(prefData.mOfflineVM?1:0);// '0' means non-offline key, '1' means offline key. 

		mNexPlayer.storeVMOfflineKey(prefData.mStoreKeyVM?1:0);
		if(prefData.mDelOfflineKeyVM)
			mNexPlayer.deleteVMOfflineAllKeys();

		mNexPlayer.setVMLogging(mContext,prefData.mEnableLoggingVM?1:0);

		nRet = mNexPlayer.initVMDRM(mContext, prefData.mVCASAddrAndPort, prefData.mDRMCompanyName, prefData.mDRMLogLocation);

		// A nonzero code is converted to a NexErrorCode and reported; the method returns true only
		// for 0.
		if (nRet != 0)
		{
			if(mListener != null)
				mListener.errorStatus( NexPlayer.NexErrorCode.fromIntegerValue(nRet), "initVMDRM failed");
		}
		return nRet == 0 ;
	}

	private boolean deinitVMDRM()
	{
		int nRet;

		nRet = mNexPlayer.deinitVMDRM();


		if (nRet != 0)
		{
			if(mListener != null)
				mListener.errorStatus( NexPlayer.NexErrorCode.fromIntegerValue(nRet), "deinitVMDRM failed");
		}
		return nRet == 0 ;
	}

	private boolean changedTheVmValue( NexPreferenceData prefData , NxbInfo nxbInfo ) {
		boolean bChanged = false;

		// Reset on each call so a content flag from an earlier item does not carry over.
		mIsVMContent = false;

		// NXB values replace the stored ones only when DRM init is enabled, NXB is in use and info
		// is present: the title becomes the address and the extra field becomes the company name.
		if ( prefData.mInitVMDRM && prefData.mNxbUse && nxbInfo != null ) {
			prefData.setVCASAddrAndPort( nxbInfo.getTitle());
			prefData.setDRMCompanyName( nxbInfo.getExtraField());
			mIsVMContent = nxbInfo.getHasExtraField();
		}

		// The result is true whenever either field has nonzero length; it does not compare against
		// earlier values.
		if ( prefData.mVCASAddrAndPort.length() != 0 || prefData.mDRMCompanyName.length() != 0 ) {
			bChanged = true;
		}

		return bChanged;
	}

	private boolean checkInitVMDRM( NexPreferenceData prefData, NxbInfo nxbInfo)
	{
		boolean bOK = true;

		// For example, with init enabled, NXB unused and an address set, DRM is initialised
		// whatever mIsVMContent holds.
		if (changedTheVmValue( prefData , nxbInfo) && prefData.mInitVMDRM && (mIsVMContent || (prefData.mNxbUse == false ))){  	    	
			bOK = initVMDRM( prefData);
			mIsVMdrmInitialized = bOK;
		}
		else if (mIsVMdrmInitialized)
		{
			bOK = deinitVMDRM();
			// After a successful deinit the flag is cleared; if it fails, the flag stays set and
			// the next call tries to deinit again.
			mIsVMdrmInitialized = !bOK;
		}
		return bOK;
	}

}
