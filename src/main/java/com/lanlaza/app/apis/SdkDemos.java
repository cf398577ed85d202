/*
 * Shows a list of demo names read from a string-array resource. Tapping one saves that name under
 * the "sdkmode" key in the default shared preferences, then starts BaseActivity, which can read it
 * back from there.
 */
package com.lanlaza.app.apis;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanlaza.app.nexplayersample.R;

public class SdkDemos extends ListActivity {
	
	/**
	 * Set in onCreate, so static readers see null until an instance has been created.
	 */
	public static Context mAppContext;
	/**
	 * Assigned in onCreate, so setSdkMode throws NullPointerException if it is called earlier.
	 */
	private static SharedPreferences mPref=null;
	
	public void setSdkMode(String sdkMode) {
	       SharedPreferences.Editor editor = mPref.edit();
	       editor.putString("sdkmode",sdkMode);
	       // commit writes synchronously, so the value is stored before BaseActivity is started.
	       editor.commit();
	}
		
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    mAppContext = getApplicationContext();
	    
        mPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        	            
	    ListAdapter adapter = createAdapter();
	    setListAdapter(adapter);

	    
	}

	
	protected ListAdapter createAdapter() {
		String[] itemValues = getResources().getStringArray(R.array.applistArray);    
		
		ListAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, itemValues);
		return adapter;
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		ListAdapter adaptor = l.getAdapter();
		if (adaptor != null) {
			// The items are the resource strings themselves, so the cast holds and the saved mode
			// is exactly the label shown.
			String strDemo = (String) adaptor.getItem(position);
			Log.d("Demo","Selected Demo : " + strDemo);
			selectUI(strDemo);
		}
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing Back on the demo list ends the whole process
		if (event.getAction() == KeyEvent.ACTION_DOWN){
			if (keyCode == KeyEvent.KEYCODE_BACK){
				Log.d(" kill"," killProcess");
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	private void selectUI(String strDemo) {
	        
	        	// The mode is saved before the activity starts, so BaseActivity finds the new
	        	// choice when it launches.
	        	setSdkMode(strDemo);
				Intent playerIntent = new Intent( );
				playerIntent.setClass(this, BaseActivity.class);
				startActivity(playerIntent);
	}

}
