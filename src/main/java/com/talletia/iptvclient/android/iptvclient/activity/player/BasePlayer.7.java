package com.talletia.iptvclient.android.iptvclient.activity.player;

import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import com.lanlaza.nexplayerengine.NexALFactory;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientEventListener;
import com.talletia.iptvclient.android.bjz.SetStbPopupWindow;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BasePlayer extends IPTVClientBaseActivity implements
        SurfaceHolder.Callback, SessionMgr.ISessionTimeOut {

    private boolean         mbReleaseThreadRunning = false;
    
    private boolean            mEnableVMDRM = false;
    private String            mVCASAddrAndPort = new String();
    private String             mCompany =  new String();

    private IPTVClientEventListener mCheckSTBListener;
    private SetStbPopupWindow mSetSTBWindow;
    protected List<DMR> mListSTB = null;
    
    private NexALFactory mNexALFactory;

    private void initDLNA() {
    	// Without a manager instance no listener is registered and no device check runs.
    	if(IPTVClientDLNAManager.getInstance() != null) {
    		if(mListSTB == null) {
        		mListSTB = new ArrayList<DMR>();
        	}
    		mCheckSTBListener = new IPTVClientEventListener() {
    			@Override
    			public void onEventNofity(Object event) {
    				// The list is rebuilt on every event, so a null event or a null payload leaves
    				// it empty. The window is refreshed in every branch.
    				mListSTB.clear();
    				if(event == null) {
    					if(mSetSTBWindow != null)
    						mSetSTBWindow.notifyDataSetChange();
    				} else {
    					DLNAEvent ev = (DLNAEvent)event;
    					if(ev.getObject() == null) {
    						if(mSetSTBWindow != null)
    							mSetSTBWindow.notifyDataSetChange();
    					} else {
    						// The payload must be a Vector of DMR.
    						Vector<DMR> listSetSTB = (Vector<DMR>)ev.getObject();
        					for (DMR dmr : listSetSTB) {
        						mListSTB.add(dmr);
        					}
        					if(mSetSTBWindow != null)
        						mSetSTBWindow.notifyDataSetChange();
    					}
    				}
    			}
    		};
    		IPTVClientDLNAManager.getInstance().registerEventNotify(mCheckSTBListener, 1);
    		IPTVClientDLNAManager.getInstance().checkDeviceOnline();
    	}
    }
    
    protected void switchToSmallSreen() {
    }
    
    protected void setPlayProgressLive(int iMax, int iPosition) {
    }

	public class NexPlayerReleaseThread extends Thread 
	{
		protected NexPlayer mNexPlayer = null;
		
        public NexPlayerReleaseThread(NexPlayer player) {
        	mNexPlayer = player;
        }
        
        @Override
        public void run() {
        	
        	// Stays true for the whole teardown and is cleared only after message 3 has been sent.
        	mbReleaseThreadRunning = true;
        	
        	Message  questMsg = new Message();
        	questMsg.what = 5;
        	hlPlayer.sendMessage(questMsg);
        	
        	try {
    			// Stop or close begins at least 500 ms after message 5 is posted.
    			Thread.sleep(500); //500milliseconds
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    		
    		// Errors from stop or close are logged and swallowed so that release, message 3 and
    		// the flag reset still run.
    		try {    				
	   			 if(mNexPlayer.isInitialized()){
	   				 Log.d("[PLAYER_SAMPLE]","onStop start " +  mNexPlayer.getState() );
	    			 if(mNexPlayer.getState() == 3){    				 
	    				 LogEx.d("[PLAYER_SAMPLE]","mNexPlayer.stop() start" );
	    				 mNexPlayer.stop();
	    				 // Polls every 100 ms until state 1. Close is called on each pass while
	    				 // the state is 2, 3 or 4, and states 0 or -1 end the wait early.
	    				 while(mNexPlayer.getState() != 1){
	    			    		  Log.d("[PLAYER_SAMPLE]","NexPlayer Thread sleep cs="+ mNexPlayer.getState());
	    			    		  if( (mNexPlayer.getState() == 2)
	    			    				|| (mNexPlayer.getState() == 3) 
	    			    				|| (mNexPlayer.getState() == 4) ) {
		    			    		  LogEx.d("[PLAYER_SAMPLE]","mNexPlayer.close() start" );
		    			    		  mNexPlayer.close();
	    			    		  }
	    			    		  if((mNexPlayer.getState() == 0)
	    			    			||(mNexPlayer.getState() == -1) )
	    			    			  break;		    			    		  
	    			    		  Thread.sleep(100);
	    				 }
	    			 }				     			 
	    			 else{
	    				 LogEx.d("[PLAYER_SAMPLE]","mNexPlayer.close() start" );
	    				 mNexPlayer.close();	
	    			 }
	   			 }
    		}
    		catch(Exception e){
    			Log.e("[PLAYER_SAMPLE]", "error: " + e.getMessage(), e);
    		}
    		
		    LogEx.d("[PLAYER_SAMPLE]","mNexPlayer.release() start" );
		    // The player and the factory are released together, and neither is released when the
		    // state is 0.
		    if( mNexPlayer.getState() != 0){
		    	mNexPlayer.release();
		    	mNexALFactory.release();
		    }
		    LogEx.d("[PLAYER_SAMPLE]","mNexPlayer.release() end" );
		    
		    Message  eMsg = new Message();
         	eMsg.what = 3;
         	hlPlayer.sendMessage(eMsg);
		    
         	mbReleaseThreadRunning = false;
        }
	}
	
	class VolThread  implements Runnable {  
		  
	    public void run() { 
	        // Sends message 257 every 200 ms. Sleep clears the interrupt flag when interrupted, so
	        // it is set again here to end the loop.
	        while(!Thread.currentThread().isInterrupted()){  
	        	
	        	 Message  message2 = new Message();
            	 message2.what = 257;
            	 hlPlayer.sendMessage(message2);
        		         		                 
	            try   {  
	                 Thread.sleep(200);   //200ms
	            } catch (InterruptedException e) {  
	            	Thread.currentThread().interrupt();
	            }  
	        }  
	    }
	}  
	
	public class GetDNSThread extends Thread 
	{
		@Override
		public void run() {
			AccessLocalInfo accesslocalinfo = new AccessLocalInfo();
			
	    	mVCASAddrAndPort = accesslocalinfo.GetInfoByField(2, "DRM_Boot_Host_IP");	    	
	    	if(!StringUtil.isEmptyString(mVCASAddrAndPort)){
				try {
					LogEx.d("[PLAYER_SAMPLE]", "before InetAddress;");
					// Uses a separate thread because the name lookup may block. If the lookup
					// fails, the unresolved host string is kept.
					InetAddress inetaddress = InetAddress
							.getByName(mVCASAddrAndPort);
					LogEx.d("[PLAYER_SAMPLE]", "after InetAddress;");
					mVCASAddrAndPort = inetaddress.getHostAddress();
					LogEx.d("TAG", mVCASAddrAndPort);
				} catch (Exception ne) {
					ne.printStackTrace();
					LogEx.d("TAG", "dns failed!");
				}
				String  sVCASPort = new String(); 
				sVCASPort =  accesslocalinfo.GetInfoByField(2, "DRM_Boot_Host_Port");
				if(!StringUtil.isEmptyString(sVCASPort)){				
					mVCASAddrAndPort += ":";
					mVCASAddrAndPort += sVCASPort;
				}
	    	}
	    	
			mCompany = accesslocalinfo.GetInfoByField(2, "DRM_Company_Name");
			
			// DRM needs both an address and a company name, while the port is optional.
			if((StringUtil.isEmptyString(mVCASAddrAndPort)) ||
					(StringUtil.isEmptyString(mCompany))){
				mEnableVMDRM = false;
			}
			else{
				mEnableVMDRM = true;
			}

			// Sent whether or not DRM was enabled.
			Message  questMsg = new Message();
        	questMsg.what = 6;
        	hlPlayer.sendMessage(questMsg);
		}
	}
}
