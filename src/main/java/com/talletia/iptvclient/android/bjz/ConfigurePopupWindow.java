/*
 * Watches an input field for typed commands that switch logging or a UI demo flag at once, or open
 * a settings popup. The popup reads key=value settings from iptvclientsys.ini in the app's files
 * directory, or from the bundled asset of the same name if no such file exists, and fills three
 * text fields and two radio groups. A background thread waits one second and then posts to a
 * handler, which shows the popup on the thread that built it. On OK, edited fields are written
 * back to the files-directory copy. Log-level and demo-flag changes go to LogEx, JDataSourceMgr
 * and ClientConst.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.LogEx.LogLevelType;
import com.talletia.iptvclient.android.androidsdk.common.PreferenceHelper;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.JDataSourceMgr;
import com.talletia.iptvclient.android.androidsdk.ui.BasePopupWindow;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.baseclient.ClientConst;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Each instance owns one popup and its widgets; the constructor builds and fills it, and
 * initConfigurePopupWindow shows it.
 */
public class ConfigurePopupWindow
{
    /*************************************************************************************************************
    ** Declaration section
    *************************************************************************************************************/
	private static final String LOG_TAG = "ConfigurePopupWindow";
	/**
	 * The same name is used both for the asset fallback and for the file read and written in the
	 * files directory, so once a save succeeds the saved copy takes over from the asset.
	 */
	private static String m_strFileName = "iptvclientsys.ini";
	private static String m_strFileNamePref = "homePagePref";
	/**
	 * Preference key under which the OK button stores the EPG address whenever a text field has
	 * changed.
	 */
	private static String m_strEgpShared = "strEgpShared";

	private Context m_Context;
	private View m_view;
	private BasePopupWindow mPopupWindowConfigure;		// popup window
	
	/**
	 * Preferences file named by m_strFileNamePref; this class only writes the EPG address into it.
	 */
	private PreferenceHelper m_prefHelper = null;
	
	private View m_viewPopWindowConfigure;
	private Button m_btnOK;
	private Button m_btncancel;
	
	private EditText m_edittxtEpgAddress;
	private EditText m_edittxtUpgradeAddr;
	private EditText m_edittxtTimeOut;
	
	/**
	 * Set by getConfigureFliesInfo and reused by writeConfigureFiles, so a save targets the
	 * directory that was read.
	 */
	private String m_strFilePath;
	
    private String m_strEpgAddress;
    private String m_strEpgAddressPref;
    private String m_strUpgradeAddr;
    private String m_strTimeOut;

    /**
     * Applied values as last read from LogEx and ClientConst; the OK button compares the pending
     * values below against them to decide what to apply.
     */
    private LogLevelType m_typeLogLevel = LogLevelType.TYPE_LOG_LEVEL_ERROR;
    private boolean m_boolenDemoVersion;
	/**
	 * Holds every key read from the file, not just the three edited ones, so other keys survive
	 * when the file is rewritten.
	 */
	private Map<String, String> m_mapConfigure = null;
	
	// log level radio group
	private RadioGroup m_rdgroupLogLevel;
	private RadioButton m_rdbtnLogError;
	private RadioButton m_rdbtnLogDebug;
	
	// ui demo version radio group
	private RadioGroup m_rdgroupDemoVersion;
	private RadioButton m_rdbtnDemoVersionStart;
	private RadioButton m_rdbtnDemoVersionStop;
	
	/**
	 * Pending selections, set by the radio-group listeners and reset to the applied values by
	 * initUIData.
	 */
	private LogLevelType m_typeLogLevelChanged;
	private boolean m_boolenDemoVersionChanged;

	/*************************************************************************************************************
	** function:    ConfigurePopupWindow
	** description: constructed function
	*************************************************************************************************************/
    public ConfigurePopupWindow(Context context, View viewCurrent)
    {
    	m_Context = context;
    	m_view = viewCurrent;
    	// Preference helper is ready before any click can need it.
    	m_prefHelper = new PreferenceHelper(m_Context, m_strFileNamePref);
    	
    	// Order matters: widgets can only be found once the layout is inflated, the text fields
    	// need the values read from the file, and listeners are attached after the first fill.
    	createConfigurePopup();
    	
    	bindWidget();
    	
    	getConfigureFliesInfo();
    	
    	initUIData();
    	
    	setPopupWindowListener();
    	
    }

    // show the config window
	public static void needShowConfigWnd(final Context ctx, EditText meditInput)
	{
		// The edit text is also the anchor view the popup is later shown on.
		meditInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The open-popup key is "$$config" followed by today's date as eight digits in
				// yyyyMMdd form, so the key changes each day; it must match exactly, while the
				// other commands ignore case.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
				String date = sDateFormat.format(new Date()); 
				String strKey = "$$config" + date;
				if(strKey.equals(s.toString()))
				{
					// The window is built at once on this thread, which ties its handler to this
					// thread's looper; showing happens later.
					ConfigurePopupWindow mConfigurePopupWindow = new ConfigurePopupWindow(ctx, meditInput);	
					int iRes = mConfigurePopupWindow.initConfigurePopupWindow();
					if(0 == iRes)
					{
						LogEx.d(LOG_TAG, "Succeed to start ConfigurePopupWindow!");
					}
				}
				else if("$$showversion".equalsIgnoreCase(s.toString()))
				{
					// 打印版本
					ShowMsg.showToast(ctx, "Version:3.06.10T2\n Descrption:ZXIPTV-OTTDROIDAPPV3.06.10T2 for PAD\n PackageName:" + ctx.getPackageName());
				}
				else if("$$startdebug".equalsIgnoreCase(s.toString()))
				{
					// These commands change levels only in memory; nothing is written to the
					// configuration file.
					LogEx.setLogLevel(LogLevelType.TYPE_LOG_LEVEL_DEBUG);
					JDataSourceMgr.GetInstance().setSDKLogLevel(3);
					LogEx.d(LOG_TAG,"Log level set to DEBUG.");
					ShowMsg.showToast(ctx, "Log level set to DEBUG!");
				}
				else if("$$stopdebug".equalsIgnoreCase(s.toString()))
				{
					LogEx.setLogLevel(LogLevelType.TYPE_LOG_LEVEL_ERROR);
					JDataSourceMgr.GetInstance().setSDKLogLevel(1);
					ShowMsg.showToast(ctx, "Log level set to ERROR!");
				}
				else if("$$startuimode".equalsIgnoreCase(s.toString()))
				{
					// Sets the shared flag at once; the popup reads it back the next time it is
					// opened.
					ClientConst.IS_UI_DEMO_VERSION = true;
					ShowMsg.showToast(ctx, "Start ui-demo mode!");
				}
				else if("$$stopuimode".equalsIgnoreCase(s.toString()))
				{
					ClientConst.IS_UI_DEMO_VERSION = false;
					ShowMsg.showToast(ctx, "Stop ui-demo mode!");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
				// Runs after onTextChanged, so each command has already taken effect before the
				// text is cleared.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
				String date = sDateFormat.format(new Date()); 
				String strKey = "$$config" + date;
				
				// clear the input once a command has been recognized
				if("$$showversion".equalsIgnoreCase(s.toString())
				   || "$$startdebug".equalsIgnoreCase(s.toString())
				   || "$$stopdebug".equalsIgnoreCase(s.toString())
				   || "$$startuimode".equalsIgnoreCase(s.toString())
				   || "$$stopuimode".equalsIgnoreCase(s.toString())
				   || strKey.equalsIgnoreCase(s.toString()))
				{
					// Clearing fires the watcher again with empty text, which matches no command.
					s.clear();
				}

			}
		}); 
		

	}
	
	public int initConfigurePopupWindow()
    {
	    // Showing is deferred by one second on a worker thread; the show itself has to run on the
	    // handler's thread, so the worker only posts message 0.
	    Thread delayer = new Thread(){
	        @Override
	        public void run() {
	            try {
	                sleep(1000);
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            }
	            mHandler.sendEmptyMessage(0);
	        }
	    };
	    delayer.start();
    	LogEx.d(LOG_TAG, "Init ConfigurePopwindow");
    	// Returns 0 as soon as the thread starts, before the popup is visible.
    	return 0;
	}
	
	/*************************************************************************************************************
	** function:    createConfigurePopup
	** description: create configure popup window
	*************************************************************************************************************/
	private void createConfigurePopup()
	{
		// Inflated with no parent, so the popup's own size settings below govern the layout.
		m_viewPopWindowConfigure = LayoutInflater.from(m_Context.getApplicationContext()).inflate(R.layout.popupwindow_configure, null);
		mPopupWindowConfigure = new BasePopupWindow(m_viewPopWindowConfigure, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindowConfigure.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindowConfigure.setBackgroundDrawable(new BitmapDrawable());	 // make it can click outside.
	}
	
	/*************************************************************************************************************
	** function:    bindWidget
	** description: bind widget
	*************************************************************************************************************/
	private void bindWidget()
	{
		// Each cast assumes the layout declares these ids with these widget types.
		m_btnOK = (Button)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_btn_ok);
		m_btncancel = (Button)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_btn_cancel);
		m_edittxtEpgAddress = (EditText)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_configure_epg_addressedit);
		m_edittxtUpgradeAddr = (EditText)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_configure_upgrade_addredit);
		m_edittxtTimeOut = (EditText)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_configure_epg_timeoutedit);
		
		// bind the log radio group
		m_rdgroupLogLevel = (RadioGroup)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_configure_log_level_radiogroup);
		m_rdbtnLogError = (RadioButton)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_configure_log_level_radiobutton_er);
		m_rdbtnLogDebug = (RadioButton)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_configure_log_level_radiobutton_db);
		
		// bind the demo version start and stop radio group
		m_rdgroupDemoVersion = (RadioGroup)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_configure_ui_demo_version_radiogroup);
		m_rdbtnDemoVersionStart = (RadioButton)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_configure_ui_demo_version_radiobutton_start);
		m_rdbtnDemoVersionStop = (RadioButton)m_viewPopWindowConfigure.findViewById(R.id.popupwindow_configure_ui_demo_version_radiobutton_stop);

	}
	
	/*************************************************************************************************************
	** function:    getConfigureFliesInfo
	** description: get configure files information
	*************************************************************************************************************/
	private void getConfigureFliesInfo()
	{
		InputStream inputStreamConf = null;
		// A fresh map on each call, so a reload after saving discards the in-memory edits.
		m_mapConfigure = new HashMap<String, String>();
		
		m_strFilePath = m_Context.getFilesDir().getAbsolutePath();
		
		File fileConfFile = new File(m_strFilePath + "/" + m_strFileName);
		
		// The files-directory copy wins over the asset whenever it exists.
		if(fileConfFile.exists())
		{
			try
			{
				inputStreamConf = new FileInputStream(fileConfFile);
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
			// Both branches read the same three keys; a key missing from the file leaves its field
			// null, and the text field shows empty.
			m_mapConfigure = readPropertyFromConfigureFile(inputStreamConf);
			m_strEpgAddress = m_mapConfigure.get("HomePage");
			m_strUpgradeAddr = m_mapConfigure.get("UpgradeServerIpPort");
			m_strTimeOut = m_mapConfigure.get("RequestTimeout");
			// Log level and demo flag come from the live global state, not from the file.
			m_typeLogLevel = LogEx.getLogLevel();
			m_boolenDemoVersion = ClientConst.IS_UI_DEMO_VERSION;
		}
		else
		{
			try
			{
				inputStreamConf = m_Context.getAssets().open(m_strFileName);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			
			m_mapConfigure = readPropertyFromConfigureFile(inputStreamConf);
			
			m_strEpgAddress = m_mapConfigure.get("HomePage");
			m_strUpgradeAddr = m_mapConfigure.get("UpgradeServerIpPort");
			m_strTimeOut = m_mapConfigure.get("RequestTimeout");
			m_typeLogLevel = LogEx.getLogLevel();
			m_boolenDemoVersion = ClientConst.IS_UI_DEMO_VERSION; 
		}
		
		// readPropertyFromConfigureFile already closes the stream; closing again here is harmless.
		if(null != inputStreamConf)
		{
			try
			{
				inputStreamConf.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/*************************************************************************************************************
	** function:    initUIData
	** description: initialization the UI data
	*************************************************************************************************************/
	private void initUIData()
	{
		m_edittxtEpgAddress.setText(m_strEpgAddress);
		// Puts the cursor at the end of the text so the user can append to it.
		m_edittxtEpgAddress.setSelection(m_edittxtEpgAddress.length());
		m_edittxtEpgAddress.setFocusable(true);
		
		m_edittxtUpgradeAddr.setText(m_strUpgradeAddr);
		m_edittxtUpgradeAddr.setSelection(m_edittxtUpgradeAddr.length());
		m_edittxtUpgradeAddr.setFocusable(true);
		
		m_edittxtTimeOut.setText(m_strTimeOut);
		m_edittxtTimeOut.setSelection(m_edittxtTimeOut.length());
		m_edittxtTimeOut.setFocusable(true);
		
		// m_typeLogLevel always equal to m_typeLogLevelChanged
		m_typeLogLevelChanged = m_typeLogLevel;
		// Only ERROR and DEBUG have buttons; if the current level is WARNING, neither button is
		// checked by this code.
		if(LogLevelType.TYPE_LOG_LEVEL_ERROR == m_typeLogLevel)
		{
			m_rdbtnLogError.setChecked(true);
		}
		else if(LogLevelType.TYPE_LOG_LEVEL_DEBUG == m_typeLogLevel)
		{
			m_rdbtnLogDebug.setChecked(true);
		}
		
		// m_boolenDemoVersion always equal to m_boolenDemoVersionChanged
		m_boolenDemoVersionChanged = m_boolenDemoVersion;
		// setChecked on a grouped button fires the group listener once it is attached, which
		// writes back the same pending value.
		if(true == m_boolenDemoVersion)
		{
			m_rdbtnDemoVersionStart.setChecked(true);
		}
		else
		{
			m_rdbtnDemoVersionStop.setChecked(true);
		}
	}
	
	/*************************************************************************************************************
	** function:    setPopupWindowListener
	** description: set each button or widget listener
	*************************************************************************************************************/
	private void setPopupWindowListener()
	{
		// set log level radio group
		m_rdgroupLogLevel.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId)
			{
				// Translates the checked button id into the pending level; the level is only
				// applied when OK is pressed.
				switch(checkedId)
				{
					case R.id.popupwindow_configure_log_level_radiobutton_er:
						m_typeLogLevelChanged = LogLevelType.TYPE_LOG_LEVEL_ERROR;
						break;
					case R.id.popupwindow_configure_log_level_radiobutton_db:
						m_typeLogLevelChanged = LogLevelType.TYPE_LOG_LEVEL_DEBUG;
						break;
					default:
						LogEx.d(LOG_TAG,"Unknown selected LogLevel: checkedId =" + checkedId);
				}
			}
		});
		
		// set demo version radio group
		m_rdgroupDemoVersion.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) 
			{
				// Same pattern as the log group: records a pending demo flag that OK applies.
				switch(checkedId)
				{
					case R.id.popupwindow_configure_ui_demo_version_radiobutton_start:
						m_boolenDemoVersionChanged = true;
						break;
					case R.id.popupwindow_configure_ui_demo_version_radiobutton_stop:
						m_boolenDemoVersionChanged = false;
						break;
					default:
						LogEx.d(LOG_TAG,"Unknown selected ui demo version: checkedId =" + checkedId);
				}
			}
		});
		
		// OK button
		m_btnOK.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// read the information from UI widget
				String strEpgAddress = m_edittxtEpgAddress.getText().toString();
				// The three strings are compared with the values loaded at read time.
				String strUpgradeAddr = m_edittxtUpgradeAddr.getText().toString();
				String strTimeOut = m_edittxtTimeOut.getText().toString();
				
				// Two paths: if no text field changed, only log level and demo flag are applied in
				// memory; otherwise the file is rewritten as well.
				LogLevelType typeLogLevel = m_typeLogLevelChanged;
				
				// EPG address, upgrade address and timeout unchanged: only the log level and demo
				// version are applied
				if(true == m_strEpgAddress.equals(strEpgAddress) && strUpgradeAddr.equals(m_strUpgradeAddr)
						&& strTimeOut.equals(m_strTimeOut))
				{
					// The demo flag is compared with the live global, so a change made meanwhile
					// by a typed command counts here.
					if(true == m_typeLogLevel.equals(typeLogLevel) && ClientConst.IS_UI_DEMO_VERSION == m_boolenDemoVersionChanged)
					{
						ShowMsg.showToast(m_Context, "You should make some changes before you click Ok !");
					}
					else
					{
						// change log level
						if(!m_typeLogLevel.equals(typeLogLevel))
						{
							// Re-reads the applied level so that the next comparison starts from
							// what LogEx now reports.
							setLogLevel(typeLogLevel);
							m_typeLogLevel = LogEx.getLogLevel();
						}
						
						// change demo version
						if(ClientConst.IS_UI_DEMO_VERSION != m_boolenDemoVersionChanged)
						{
							ClientConst.IS_UI_DEMO_VERSION = m_boolenDemoVersionChanged;
							m_boolenDemoVersion = ClientConst.IS_UI_DEMO_VERSION;
						}
						
						// Refills the widgets and resets the pending values to the newly applied
						// ones.
						initUIData();
						
						ShowMsg.showToast(m_Context, "Change the configure successfully.");
					}
				}
				else
				{
					// Stored even if only the upgrade address or timeout changed.
					m_prefHelper.putString(m_strEgpShared, strEpgAddress);
	
					// Overwrites the three edited keys in the loaded map; other keys keep their
					// loaded values.
					m_mapConfigure.put("HomePage", strEpgAddress);
					m_mapConfigure.put("UpgradeServerIpPort", strUpgradeAddr);
					m_mapConfigure.put("RequestTimeout", strTimeOut);
					
					// Serialized before the level and flag are applied; neither is stored in the
					// file.
					String strContent = changeMapToContent(m_mapConfigure); 
					
					// change log level
					if(!m_typeLogLevel.equals(typeLogLevel))
					{
						setLogLevel(typeLogLevel);
					}
					
					// change demo version
					if(ClientConst.IS_UI_DEMO_VERSION != m_boolenDemoVersionChanged)
					{
						ClientConst.IS_UI_DEMO_VERSION = m_boolenDemoVersionChanged;
					}
					
					// After a successful write, the file is re-read, which also refreshes
					// m_typeLogLevel and m_boolenDemoVersion from the globals just set.
					boolean isWriteSuccess = writeConfigureFiles(m_strFilePath, m_strFileName, strContent);
					if(isWriteSuccess)
					{
						getConfigureFliesInfo();
						initUIData();
						ShowMsg.showToast(m_Context, "Change the configure file successfully.");
					}
					else
					{
						ShowMsg.showToast(m_Context, "Failed to change the configure file, please try again.");
					}
				}
				
				LogEx.d(LOG_TAG, "Commit over");
			}
			
		});
		
		// close the pop window
		m_btncancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closes the popup without applying pending radio choices or text edits.
				mPopupWindowConfigure.dismiss();
			}
		});
		
		// hide the soft input
		m_viewPopWindowConfigure.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the popup's root view, outside the inputs, closes the keyboard.
				hideSoftInput();
			}
		});
		
	}
	
	/*************************************************************************************************************
	** function:    hideSoftInput
	** description: hide the soft input
	*************************************************************************************************************/
	private void hideSoftInput()
	{
		InputMethodManager imm = (InputMethodManager)m_Context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Only asks to hide when an input method is active, using the popup's window token.
		if (imm.isActive()) 
		{
			imm.hideSoftInputFromWindow(
					m_viewPopWindowConfigure.getWindowToken(), 0);
		}
	}
	
	/*************************************************************************************************************
	** function:    setTimeout
	** description: set timeout
	*************************************************************************************************************/
	protected void setTimeout(int iTimeout)
	{
		// Only logs the given value; nothing else is changed.
		LogEx.d(LOG_TAG, "Timeout is set to:" + iTimeout);

	}
	
	/*************************************************************************************************************
	** function:    setLogLevel
	** description: set log level.
	** parameters:  typeLogLevel: the log level to apply (SDK level 1: Error, 2: Warn, 3: Debug)
	*************************************************************************************************************/
	private void setLogLevel(LogLevelType typeLogLevel)
	{
		// Each LogEx level is paired with one SDK level; any other value leaves both unchanged.
		if(LogLevelType.TYPE_LOG_LEVEL_ERROR == typeLogLevel)
		{
			LogEx.setLogLevel(LogLevelType.TYPE_LOG_LEVEL_ERROR);
			JDataSourceMgr.GetInstance().setSDKLogLevel(1);
			LogEx.d(LOG_TAG,"Log level set to ERROR.");
		}
		else if(LogLevelType.TYPE_LOG_LEVEL_WARNING == typeLogLevel)
		{
			LogEx.setLogLevel(LogLevelType.TYPE_LOG_LEVEL_WARNING);
			JDataSourceMgr.GetInstance().setSDKLogLevel(2);
			LogEx.d(LOG_TAG,"Log level set to WARN.");
		}
		else if(LogLevelType.TYPE_LOG_LEVEL_DEBUG == typeLogLevel)
		{
			LogEx.setLogLevel(LogLevelType.TYPE_LOG_LEVEL_DEBUG);
			JDataSourceMgr.GetInstance().setSDKLogLevel(3);
			LogEx.d(LOG_TAG,"Log level set to DEBUG.");
		}
	}
	
	/*************************************************************************************************************
	** function:    readPropertyFromConfigureFile
	** description: read configure from inputStream
	*************************************************************************************************************/
	private Map<String,String> readPropertyFromConfigureFile(InputStream inputStream)
	{
		// A null stream yields null rather than an empty map.
		if(null == inputStream)
		{
			LogEx.w(LOG_TAG, "inputStream is null");
			return null;
		}
		
		Map<String,String> mapConfigure = null;
		InputStream inputStreamConfig = inputStream;
		String strProperty = null;
		
		try
		{
			mapConfigure = new HashMap<String,String>();
			
			Properties properties = new Properties();	//Store the configuration file information
			// Properties.load parses key=value lines; if a key repeats, the later line wins.
			properties.load(new BufferedInputStream(inputStreamConfig));
			
			// Keys and values are cast to String, which holds for anything Properties.load reads.
			Iterator<Object> itr = properties.keySet().iterator();
			while(itr.hasNext())
			{
				// get the property name
				strProperty = (String)itr.next();
				// get the value of this property
				String strPropertyValue = ((String)properties.get(strProperty));
				// store the property and its value in the map
				mapConfigure.put(strProperty, strPropertyValue);
			}
			
			// Closed here on success and again in finally; a second close has no further effect.
			inputStreamConfig.close();
			return mapConfigure;
		}
		catch(Exception ex)
		{
			// A failure partway through returns the entries read before it, not null.
			LogEx.e(LOG_TAG, "read property from configure file error. property name is " + strProperty);
		}
		finally
		{
			if(null != inputStreamConfig)
			{
				try
				{
					inputStreamConfig.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// on error, whatever was read so far is returned
		return mapConfigure;
	}
	
	private String changeMapToContent(Map<String, String> mapConfigure)
	{
		StringBuilder content = new StringBuilder();
		String strProperty = null;
		
		// Writes one key=value line per entry in HashMap order, so line order may differ from the
		// original file; for example, keys HomePage=a and RequestTimeout=5 give
		// "HomePage=a\nRequestTimeout=5\n" in either order.
		Iterator<String> itr = mapConfigure.keySet().iterator();
		while(itr.hasNext())
		{
			// get the property name
			strProperty = (String)itr.next();
			// get the value of this property
			String strPropertyValue = mapConfigure.get(strProperty);
			// build the string
			content.append(strProperty).append("=").append(strPropertyValue).append("\n");
		}
		
		return content.toString();
	}
	
	/*************************************************************************************************************
	** function:    writeConfigureFiles
	** description: write content into destinate file
	*************************************************************************************************************/
	private boolean writeConfigureFiles(String filePath, String fileName, String content)
	{
		FileWriter writer = null;
		boolean isSuccess = true;
		
		// The old file is deleted before writing, so a failed write leaves no files-directory copy
		// and the next read falls back to the asset.
		File fileConfFile = new File(filePath + "/" + fileName);
    	if(fileConfFile.exists())
    	{
    		fileConfFile.delete();
    	}
		
		try
	    {
    		// FileWriter creates the file anew and uses the platform default charset.
    		writer = new FileWriter(filePath + "/" + fileName);
    		writer.write(content);
    		writer.flush();
    		writer.close();
	    }
	    catch(Exception ex)
	    {
			LogEx.e(LOG_TAG, "write config file error. file name is " + fileName);
			// Any exception while creating, writing or closing reports failure to the OK handler,
			// which then shows an error toast.
			isSuccess = false;
	    }
		finally
		{
			if(null != writer)
			{
				try
				{
					writer.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return isSuccess;
	}
	
    /********************************************************************************************************
     * This is handler of ConfigurePopupWindow, to handle all the messages.
     ********************************************************************************************************/
    private Handler mHandler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            // Only message 0, posted by initConfigurePopupWindow, has an effect.
            switch (msg.what)
            {
                case 0:
                    // Without an anchor view nothing is shown.
                    if (m_view != null)
			        {
			            mPopupWindowConfigure.showAtLocation(m_view, Gravity.CENTER | Gravity.CENTER, 0, 0);
			            // Refills the widgets right before they become visible, so they show the
			            // applied state at that moment.
			            initUIData();
			        }
                    break;

                default:
                    break;
            }
        }
    };
}
