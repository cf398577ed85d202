/*
 * Main screen, built as a TabActivity with a Local tab and a Streaming tab, each hosting its own
 * activity started from an Intent. onCreate inflates the layout and then builds the tabs, which
 * sets mTabHost; the options menu reads that field each time it is prepared.
 */
package com.lanlaza.app.apis;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.TabHost;

import com.lanlaza.app.nexplayersample.R;

public class BaseActivity extends TabActivity {

	private static final String LOG_TAG = "BaseActivity";
	
	/**
	 * Assigned in setBaseTabBar, so it stays null until onCreate has run.
	 */
	private TabHost 		mTabHost	= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG," Oncreate ");
		super.onCreate(savedInstanceState);
	        
		setContentView(R.layout.base_activity);
	        
		init();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	     Log.d(LOG_TAG," onPrepareOptionsMenu ");
	     // Cleared and rebuilt on each preparation so the items follow the selected tab; the last
	     // argument is true only while tab 0, Local, is shown.
	     menu.clear();
	     CommonMenuItems.addCommonMenuItems(menu, this, false, mTabHost.getCurrentTab() == 0);
	     return super.onPrepareOptionsMenu(menu);
	}
	
	private void init() {
		setGuiComponent();
	}
	
	private void setGuiComponent() {
		setBaseTabBar();
	}
	
	private void setBaseTabBar() {

		// Must run after setContentView, because the tab host is looked up in the inflated
		// base_activity layout.
		mTabHost = (TabHost)findViewById(android.R.id.tabhost);

		TabHost.TabSpec tSpecLocal = mTabHost.newTabSpec( 
				this.getResources().getString(R.string.tab_host_item_Local));
		 
		tSpecLocal.setIndicator(this.getResources().getString(R.string.tab_host_item_Local), 
				  getResources().getDrawable(android.R.drawable.ic_menu_save))
				    .setContent(new Intent(this, TabLocal.class));

		mTabHost.addTab(tSpecLocal);
		
		
		TabHost.TabSpec tSpecStreaming = mTabHost.newTabSpec( 
				this.getResources().getString(R.string.tab_host_item_Streaming));
		 
		tSpecStreaming.setIndicator(this.getResources().getString(R.string.tab_host_item_Streaming), 
				  getResources().getDrawable(android.R.drawable.ic_menu_recent_history))
				    .setContent(new Intent(this, TabStreaming.class));

		mTabHost.addTab(tSpecStreaming);

		// The order of addTab sets the indices, Local 0 and Streaming 1, so the screen opens on
		// Local.
		mTabHost.setCurrentTab(0);
	}
}
