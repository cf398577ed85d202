/*
 * Hosts a WebView that runs a web registration, activation or subscription flow and reports the
 * outcome to the calling activity. onCreate clears cookies and loads the page named by the "url"
 * extra. Pages under the register server's bossportal path start a 60-second session timer and a
 * wait dialog; a finished page, a load error or the timeout ends that session, and
 * mstrLoadURLSessionID is the shared handle every path finishes before clearing. The
 * emoneycallback URL is intercepted and its query parsed; RC and origin then decide the result
 * code, and whether to finish at once or only after the user confirms a failure dialog.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.util.HashMap;

public class RegisterActivity extends IPTVClientBaseActivity implements ConfirmDialog.IConfirmExtraContent, ConfirmDialog.IConfirmDialog
{
    public static final String LOG_TAG = "RegisterActivity";
    private WebView mWebView = null;
    
    /**
     * 注册失败后弹出的确定对话框
     */
    private ConfirmDialog mdlgRegisterFailedConfirm = null;
    
    /**
     * “提示”对话框：用于显示程序运行的状态信息
     */
    private Dialog mDialog = null;
      
    /**
     * 打开注册web页面的session id
     */
    private String mstrLoadURLSessionID = null;

    /**
     * When true, the callback handler skips URL parsing and uses a fixed map with origin "1" and
     * RC "0", which takes the success branch.
     */
    private boolean m_bIsTest = false;

    /**
     * 点击确定对话框后是否关闭页面
     */
    private boolean mbFinishOnConfirmOK = false;

    
    /**
     * Nothing to do: the failure dialog is shown with only an OK label, and its first BACK press
     * is swallowed.
     */
    @Override
    public void onConfirmCancel()
    {
    }
    
	/**
	 * 返回
	 */
    @Override
    public boolean onKeyBack(int iKeyCode, KeyEvent event)
    {
    	// Result -1 tells the caller the flow did not complete. The timeout session is finished
    	// before its id is cleared, so the timer no longer tracks a load on an activity that is
    	// closing.
    	Intent intent = new Intent();
	    setResult(-1, intent);
	    mWebView.stopLoading();
	    SessionMgr.getInstance().finishSession(mstrLoadURLSessionID);
	    mstrLoadURLSessionID = null;
	    finish();
    	return true;
    }
    
    /**
     * 
     * @see ConfirmDialog.IConfirmExtraContent
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams()
    {           
        return null;   //不提供LayoutParams，表示使用系统的默认布局
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
		LogEx.d("Login", "LoginNewActivity start.");
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_main);
        
        mWebView = (WebView)findViewById(R.id.webview_register_activity);
        WebSettings seting = mWebView.getSettings();                

        seting.setJavaScriptEnabled(true); 
         
        // Key focus is off, but touch mode can still focus the view, so form fields take input by
        // touch.
        mWebView.setFocusable(false);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setWebViewClient(new WebViewClient()
		{
    		/**
    		 *失败消息的显示
    		 */
        	@Override
        	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        	{
        		LogEx.w(LOG_TAG,"onReceivedError start.errorCode,description="+errorCode+description);
				
        		super.onReceivedError(view, errorCode, description, failingUrl);
        		
        		// The session is ended before stopLoadURL, which ends it again and stops loading.
        		// Ending it first means the timeout cannot raise a second failure dialog on top of
        		// this one.
        		SessionMgr.getInstance().finishSession(mstrLoadURLSessionID);
        		mstrLoadURLSessionID = null;   
        		
        		stopLoadURL();
        		showRegisterFailedConfirmDialog(R.string.common_open_webpage_failed, -1); 
        		
        		dismissLoginDialog();
        	}
                	
           /**
            * 页面加载成功后
            */
           @Override
           public void onPageFinished(WebView view, String url) 
           {
               super.onPageFinished(view, url);
               
        	   LogEx.d(LOG_TAG,"onPageFinished=="+url);
        	   
               // Any finished page ends the current timeout session, not only the bossportal pages
               // that started it. The call is made even when no session was started and the id is
               // null.
               SessionMgr.getInstance().finishSession(mstrLoadURLSessionID);
               mstrLoadURLSessionID = null;
               
               dismissLoginDialog();
           }           
           
           /**
           *  页面开始加载
           */
           @Override
           public void onPageStarted(WebView view, String url, Bitmap favicon)
           {
				super.onPageStarted(view, url, favicon);
				LogEx.d(LOG_TAG, "onPageStarted==" + url);

				if (url.contains("http://"+ ClientSwithConfig.getRegistereServerIpPort()+"/bossportal/"))
				{
					// 开启定时器
					startTimer(url);
					showLoginDialog();

				}
			}
           @Override
        	   public boolean shouldOverrideUrlLoading(WebView view, String url)
        	   {
        		boolean bIsIntercept = false;
        		LogEx.d(LOG_TAG, "Intercept the URL,url=" + url);
        		// Only this callback URL is consumed: returning true keeps the WebView from
        		// loading it. Every other URL gets the default handling.
        		if (url.startsWith("zteott://127.0.0.1/emoneycallback"))
        		{
        			bIsIntercept = true;
        			HashMap<String, String> mParseResultHashMap = new HashMap<String, String>();
        			if (!m_bIsTest)
        			{
        				mParseResultHashMap = parseLoadingUrl(url);
        				LogEx.d(LOG_TAG, "mParseResultHashMap=" +mParseResultHashMap);
        			}
        			else
        			{
        				mParseResultHashMap.put("origin", "1");
        				mParseResultHashMap.put("Username", "12345678");
        				mParseResultHashMap.put("Amount", "1000.0" );
        				mParseResultHashMap.put("RC", "0");
        				mParseResultHashMap.put("InvoiceNo", "100415153948");
        			}

        			// RC "0" means success. Any other value, including a missing RC that returns
        			// null, takes the failure branch.
        			String strRC = mParseResultHashMap.get("RC");
        			if ("0".equals(strRC))
        			{
        				LogEx.d(LOG_TAG,"emoneycallback success!");
        				
        				String strOrigin = mParseResultHashMap.get("origin");
        				// Origins 1 to 4 return result 0 with the parsed Username and finish at
        				// once. Username is null if the callback had no such part.
        				if ("1".equals(strOrigin) || "2".equals(strOrigin)|| "3".equals(strOrigin) || "4".equals(strOrigin))
        				{
							dismissLoginDialog();
        					// 注册页面成功跳转激活页面
        					// 激活页面成功跳转订购页面
        					LogEx.d(LOG_TAG,"emoneycallback from register page, activate page or subscribe product page!");

        					Intent intent = new Intent();
        			    	intent.putExtra("username", mParseResultHashMap.get("Username"));
        				    setResult(0, intent);
        				    finish();	
        				}
        				else
        				{
        					LogEx.d(LOG_TAG,"emoneycallback from unknown page!");
        					dismissLoginDialog();
        					// The failure dialog is shown, but finish() follows straight away
        					// without waiting for its OK.
        					showRegisterFailedConfirmDialog(R.string.common_open_webpage_failed, -1);
        					Intent intent = new Intent();
        				    setResult(-1, intent);
        					finish();
        				}	
        			}
        			else
        			{
        				LogEx.w(LOG_TAG,"emoneycallback fail!");
        				
        				// Failures keep the activity open: result -1 is set now, and
        				// mbFinishOnConfirmOK makes onConfirmOK finish it once the user presses
        				// OK. Origin 4 has no failure message of its own and falls into the
        				// generic branch.
        				String strOrigin = mParseResultHashMap.get("origin");
        				if ("1".equals(strOrigin))
        				{
        					LogEx.d(LOG_TAG,"emoneycallback from register page!");
        					
        					dismissLoginDialog();
        					// 注册失败
        					showRegisterFailedConfirmDialog(R.string.login_activity_register_failed, -1);
        					Intent intent = new Intent();
        				    setResult(-1, intent);
        					mbFinishOnConfirmOK = true;
        				}
        				else if ("2".equals(strOrigin))
        				{
        					LogEx.d(LOG_TAG,"emoneycallback from activate page!");
        					
        					dismissLoginDialog();
            				showRegisterFailedConfirmDialog(R.string.login_activity_register_activate_failed, -1);
    					    Intent intent = new Intent();
    				    	setResult(-1, intent);
    					    mbFinishOnConfirmOK = true;
        				}
        				else if ("3".equals(strOrigin))
        				{
        					LogEx.d(LOG_TAG,"emoneycallback from subscribe product page!");
        					showRegisterFailedConfirmDialog(R.string.play_activity_pay_failed, -1);
        					Intent intent = new Intent();
        				    setResult(-1, intent);
        					mbFinishOnConfirmOK = true;
        				}
        				else
        				{
        					LogEx.d(LOG_TAG,"emoneycallback from unknown page!");
        					
        					showRegisterFailedConfirmDialog(R.string.common_open_webpage_failed, -1); 
        					Intent intent = new Intent();
    				    	setResult(-1, intent);
    					    mbFinishOnConfirmOK = true;
        				}
        				
        			}
        		}
        		if (bIsIntercept)
        		{
        			return true;
        		}
        		else
        		{
        			return super.shouldOverrideUrlLoading(view, url);
        		}    		
        	}
		});
        
        Intent intent = getIntent();
        
        //删除cookies
        CookieSyncManager.createInstance(this);		
        // Cookies are removed before the first load, so the web flow cannot pick up an earlier
        // visit's session.
        CookieManager.getInstance().removeAllCookie();
        
        //webview加载网页
        mWebView.loadUrl(intent.getExtras().getString("url"));
    }
    
    /**
     * Takes everything from the first "origin" onward, splits it on "&", and stores the text after
     * each part's first "=" under every known key that part contains. Example:
     * "...?origin=2&Username=ab&RC=0" gives origin=2, Username=ab, RC=0. Parts before "origin" are
     * ignored, and a part containing two key names is stored under both.
     */
    private HashMap<String, String> parseLoadingUrl(String url)
    {
    	LogEx.d(LOG_TAG, "parseLoadingUrl url=" + url);
    	HashMap<String, String> mParseUrlHashMap = new HashMap<String, String>();
    	String mParseUrlSubStr = url.substring(url.indexOf("origin"));
    	LogEx.d(LOG_TAG, "mParseUrlSubStr =" + mParseUrlSubStr);
    	
    	// "&" is escaped for the regex split. String.split drops trailing empty parts, so a
    	// trailing "&" adds nothing.
    	String[] mParseUrlStrings = mParseUrlSubStr.split("\\&");
    	LogEx.d(LOG_TAG, "mParseUrlStrings =" + mParseUrlStrings);
    	
    	for (int i = 0; i < mParseUrlStrings.length; i++)
    	{
    		String strTemp = mParseUrlStrings[i];
    		if (strTemp.contains("origin"))
    		{
    			// A part with no "=" gives indexOf -1, so the whole part becomes the value.
    			mParseUrlHashMap.put("origin", strTemp.substring(strTemp.indexOf("=") + 1));
    		}
    		
    		if (strTemp.contains("Username"))
    		{
    			mParseUrlHashMap.put("Username", strTemp.substring(strTemp.indexOf("=") + 1));
    		}
    		
    		if (strTemp.contains("Amount"))
    		{
    			mParseUrlHashMap.put("Amount", strTemp.substring(strTemp.indexOf("=") + 1));
    		}
    		
    		if (strTemp.contains("RC"))
    		{
    			mParseUrlHashMap.put("RC", strTemp.substring(strTemp.indexOf("=") + 1));
    		}
    		
    		if (strTemp.contains("InvoiceNo"))
    		{
    			mParseUrlHashMap.put("InvoiceNo", strTemp.substring(strTemp.indexOf("=") + 1));
    		}
    	}
    	
    	return mParseUrlHashMap;
    }
    
    private void startTimer(String strUrl)
    {
    	LogEx.d(LOG_TAG, "startTimer strUrl=" +strUrl );
    	
    	// Ends any running session before creating a new one, so a redirect between bossportal
    	// pages restarts the 60000 ms countdown and only the latest countdown is kept.
    	SessionMgr.getInstance().finishSession(mstrLoadURLSessionID);
    	
    	mstrLoadURLSessionID = SessionMgr.getInstance().createSession(new SessionMgr.ISessionTimeOut() 
		{				
			@Override
			public boolean onSessionTimeOut(String sessionId)
			{
				LogEx.d(LOG_TAG, "Load url timeout!");
				// The timeout only posts a message. mHandler is created with the activity, so the
				// failure UI runs on that handler's thread and not on the session manager's
				// callback thread.
				mHandler.sendEmptyMessage(0);					
				return true;      
			}
		}, null, 60000); 
    }
    
    /**
     * 加载正在登陆的对话框
     */
    private void showLoginDialog()
    {
    	// The wait dialog is built once and reused. isFinishing() guards both paths, so no dialog
    	// is shown while the activity is closing.
    	if (null == mDialog && !isFinishing())
    	{
		    // 自定义的进度条布局
	    	View view = (LinearLayout) LayoutInflater.from(this).inflate(
			R.layout.loginwaitdialog, null);
	    	
		    // 自定义的进度条样式
	    	mDialog = new Dialog(this, R.style.LoginWaitdialog);
	    	mDialog.setContentView(view, new ViewGroup.LayoutParams(
		            ViewGroup.LayoutParams.FILL_PARENT,
		            ViewGroup.LayoutParams.FILL_PARENT));
	    	mDialog.show();
    	}
        else if(!isFinishing())
        {
            mDialog.show();
        }
    }
    
    /**
     * 关闭正在登陆的对话框
     */
    public void dismissLoginDialog()
    {
    	// Only hides the dialog; mDialog is kept so showLoginDialog can reuse it.
    	if(null != mDialog && mDialog.isShowing())
    	{
    		mDialog.dismiss();
    	}	
    }
    
    // 加载超时后停止加载并提示失败
    private Handler mHandler = new Handler() 
    {
		@Override 
		public void handleMessage(Message msg) 
		{
			LogEx.d(LOG_TAG, "handleMessage start!");
			
			// Timeout path: loading stops and the open-failed dialog appears. mbFinishOnConfirmOK
			// is not set here, so pressing OK does not close the activity on this account.
			stopLoadURL();
	        showRegisterFailedConfirmDialog(R.string.common_open_webpage_failed, -1); 
	        
	        dismissLoginDialog();
		}
    };
    
    /**
     * 显示注册失败确定对话框
     */
    public void showRegisterFailedConfirmDialog(int iShowConfirmMsg, int iExtraShowConfirmMsg)
    {   
    	LogEx.d(LOG_TAG, "showRegisterFailedConfirmDialog start!");
    	
    	// A dialog instance is fetched and its key listener set on every call. The first BACK
    	// event (repeat count 0) is consumed so it cannot close the dialog; repeated BACK events
    	// fall through.
    	mdlgRegisterFailedConfirm = IPTVClientUtil.getRegisterConfirmDialogInstance(this, R.layout.register_one_button_confirm_dialog, this);
    	
    	mdlgRegisterFailedConfirm.getMdlgWaitDialog().setOnKeyListener(
    			new DialogInterface.OnKeyListener() 
    			{
    				@Override
					public boolean onKey(DialogInterface dialog,
							int keyCode, KeyEvent event)
					{
						if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0)
						{
							return true;
						}
						return false;
					}
    			});
    	
    	// Every caller in this class passes -1, so only the plain message path runs. A
    	// non-negative id appends that extra string and registers this activity so the extra
    	// content calls onConfirmExtraContent.
    	if(iExtraShowConfirmMsg < 0)
        {
    		mdlgRegisterFailedConfirm.showByString(null, getString(iShowConfirmMsg), getString(R.string.common_btn_ok));
        }
        else
        {
        	mdlgRegisterFailedConfirm.setExtraContentConfirmListener(this);
        	
        	//为AlertDialog中的部分文字加下划线
        	String strShowConfirmMsg = getString(iShowConfirmMsg)+ Html.fromHtml("<u>"+getString(iExtraShowConfirmMsg)+"</u>");
        	mdlgRegisterFailedConfirm.showByString(null, strShowConfirmMsg, getString(R.string.common_btn_ok));
        }
    }
    
    /**
     * 打开web页面失败
     */
    private void stopLoadURL()
    {
    	LogEx.d(LOG_TAG, "dismissWebView start!");
    	
    	// Shared by the error and timeout paths. The session is ended first so the timeout no
    	// longer tracks this load; then loading stops and cookies are wiped so the next load
    	// starts without them.
    	SessionMgr.getInstance().finishSession(mstrLoadURLSessionID);
		mstrLoadURLSessionID = null;    
		
		if(null != mWebView)
		{
			mWebView.stopLoading();
		}   
		
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
    }

    
    
    //实现确定对话框中的文字链接的接口
	@Override
	public void onConfirmExtraContent()
	{
		LogEx.d(LOG_TAG, "skipToBossWebPage(SKIP_ACTIVATE_PAGE_FLAG) start!");
		
		// Loads the device activation page in the same WebView, sending email and devicename
		// empty.
		String strActivatePageUrl = "http://" + ClientSwithConfig.getRegistereServerIpPort()
				+ "/moviebay/user/activatedevice?from=mobile&email=&devicename=";
		LogEx.i(LOG_TAG, "strActivatePageUrl=" + strActivatePageUrl);
		mWebView.loadUrl(strActivatePageUrl);
		
	}
	
	@Override
	public void onConfirmOK()
	{
		// Closes only after a failed callback has set the flag. After a load error or timeout, OK
		// leaves the activity open.
		if (mbFinishOnConfirmOK)
		{
			finish();
		}
	}

}
