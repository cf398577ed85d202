/*
 * Extends the sample player so it also receives VM DRM callbacks. It logs output-control flags and
 * protection levels and dumps operator data under its own tag. The error callback takes no action.
 */
package com.lanlaza.app.apis;

import android.util.Log;

import com.lanlaza.nexplayerengine.INexPlayerListenerVM;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexVMOperatorDataSettings;
import com.lanlaza.nexplayerengine.NexVMOutputControlSettings;

public class NexPlayerSampleVM extends NexPlayerSample implements INexPlayerListenerVM{
	private final static String LOG_TAG = "NexPlayerSampleVM";
	
	@Override
	public void onVMDRMOutputControlSettings(NexPlayer mp, NexVMOutputControlSettings setting) {
		Log.d(LOG_TAG, "VM Output Control Settings=============");
		// Each output-control field is logged on its own indented line beneath the header.
		Log.d(LOG_TAG, "    DwightCavendish_Enabled : " + setting.mDwightCavendish_Enabled);
		Log.d(LOG_TAG, "    HDCP_Enable : " +setting.mHDCP_Enabled);
	    Log.d(LOG_TAG, "    BestEffort_Enabled : " +setting.mBestEffort_Enabled);
	    Log.d(LOG_TAG, "    CIT_Analog_Enabled : " +setting.mCIT_Analog_Enabled);
	    Log.d(LOG_TAG, "    CIT_Digital_Enabled : " +setting.mCIT_Digital_Enabled);
	    Log.d(LOG_TAG, "    DOT_Enabled : " +setting.mDOT_Enabled);
	    Log.d(LOG_TAG, "    Anti_Mirroring_Enabled : " +setting.mAnti_Mirroring_Enabled);
	    Log.d(LOG_TAG, "    ACP_Level : " +setting.mCCACP_Level);
	    Log.d(LOG_TAG, "    ccCGMS_A_Level : " +setting.mCCCGMS_A_Level);
			
	}

	@Override
	public void onVMDRMOperatorDataSettings(NexPlayer mp, NexVMOperatorDataSettings setting) {
		Log.d(LOG_TAG, "VM Operator Data Settings=============");
		Log.d(LOG_TAG, "    Global : " + setting.mGlobal);
		Log.d(LOG_TAG, "    Data(" + setting.mDataSize +")");
		// The loop is bounded by mDataSize, not by the array length, and each element is cast to
		// int so it is logged as a number.
		for(int i = 0; i < setting.mDataSize; i++)
		{
			Log.d(LOG_TAG, "     data[" + i + "] = " + (int) setting.mData[i]);
		}
	}

	/**
	 * VM DRM error codes arrive here, and no action is taken on them.
	 */
	@Override
	public void onVMDRMError(NexPlayer mp, int error) {		
	}
}
