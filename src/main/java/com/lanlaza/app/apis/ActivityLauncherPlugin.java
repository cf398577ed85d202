/*
 * Maps localized list-item labels to fully qualified activity class names and decides whether an
 * activity may be launched. The constructor fills one HashMap from two loaders.
 * getActivityClassName looks a label up in that map, and shouldLaunchActivity passes to a check
 * that returns true whatever it is given.
 */
package com.lanlaza.app.apis;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanlaza.app.nexplayersample.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityLauncherPlugin implements IActivityLauncherPlugin {
	private static final String LOG_TAG = "ActivityLauncherPlugin";
	    private static final int TOAST_LENGTH_EVEN_SHORTER = 30;
	    Context mContext;
	    HashMap<String,String> mMap;
	    
	    /**
	     * Keys come from string resources, so they follow the current locale; if both labels
	     * resolved to the same text, the second put would replace the first entry.
	     */
	    private ActivityLauncherPlugin(Context context) {
	        mContext = context;
	        mMap = new HashMap<String, String>();
	        loadDefaultMap(mMap);
	        loadInternalMap(mMap);
	    }
	    
	    /**
	     * Creates a new instance, and so rebuilds the map, on every call; nothing is cached.
	     */
	    public static IActivityLauncherPlugin getPlugin(Context context) {
	        ActivityLauncherPlugin ip = new ActivityLauncherPlugin(context);
	        return ip;
	    }

	    private void loadDefaultMap(HashMap<String, String> map) {
	        
	        // Writes to mMap directly, which is the same map the constructor passes in.
	        mMap.put( mContext.getString(R.string.app_list_video_ofoff_item)
	                , "com.lanlaza.app.apis.VideoOnOffPlayerActivity");
	    }

	    @Override
	    public String getActivityClassName(String sdkMode) {
	        String name = mMap.get(sdkMode);
	        return name;
	    }

	    @Override
	    public boolean shouldLaunchActivity(Context context, String mSdkMode,
	            String url, SharedPreferences pref, ArrayList<String> urlList) {
	     return shouldLaunchActivityInternal(context,mMap,mSdkMode,url,pref,urlList);
	    }
	    
	    private void loadInternalMap(HashMap<String, String> map) {
	        mMap.put(mContext.getString(R.string.app_list_vm_item)
	                , "com.lanlaza.app.apis.NexPlayerSampleVM");
	    }
	    
	    // Launching is always allowed.
	    private boolean shouldLaunchActivityInternal(Context context,
	            HashMap<String, String> map, String sdkMode, String url,
	            SharedPreferences pref, ArrayList<String> urlList) {
	    Log.d(LOG_TAG,"shouldLaunchActivityInternal:"+true);
	        return true;
	    }
}
