/*
 * Checks a server for a newer client version and walks the user through the resulting prompt.
 * checkUpgradeVersion picks an upgrade address from saved preferences or configuration and starts
 * the inner GetVersionInfoOpt loader. That loader's onParseResult turns the raw response into a
 * result code through VersionUpgradeUtil, and showView maps that code either to one of three
 * confirmation dialogs or straight to the caller's callback with 0. Each show method records the
 * visible dialog in iConfirmFlag. This object is the dialog listener, and onConfirmOK and
 * onConfirmCancel read that flag to either report 0 or open a store or web URL and then kill the
 * process.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.PreferenceHelper;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResponseParseResult;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.util.VersionUpgradeUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 检测版本升级，并通过确认框提示用户，此类同时实现确认框的回调
 */
public class VersionUpgradeOpt implements ConfirmDialog.IConfirmDialog
{
	private static final String LOG_TAG = "VersionUpgradeOpt";
	/**
	 * Values for iConfirmFlag; 1 to 3 equal the result codes that showView switches on, so a
	 * response code of 1 shows the forcible dialog and sets the flag to UPGRADE_FORCIBLE.
	 */
	private static final int UPGRADE_FAILED = 0;
	private static final int UPGRADE_FORCIBLE = 1;
	private static final int UPGRADE_OK = 2;
	private static final int UPGRADE_UPGRADE = 3;
	/**
	 * Platform type passed to VersionUpgradeUtil.getVersionInfo when the server response is
	 * parsed.
	 */
	private static final String VERSION_INFO_TYPE_ANDROID = "GPAD";
	
	
	//用于读取本地保存的升级url；如果为空，就采用配置文件中的地址
	PreferenceHelper helper;

	/**
	 * Marks which dialog is showing, and -1 means none, in which case both confirm callbacks do
	 * nothing; all three dialogs share this one field, so the most recently shown dialog decides
	 * how a button press is handled.
	 */
	private int iConfirmFlag=-1;
	
	/**
	 * Set once a store or web URL has been launched; in the ActivityNotFoundException path the web
	 * flag decides whether the process is still killed after the web URL opens.
	 */
	private boolean mbHasStartActivitywithStoreURL = false;
	private boolean mbHasStartActivitywithHttpURL = false;
	
	private Context mContext = null;
	
	/**
	 * Compared with "Common" in checkUpgradeVersion, where that value skips the server check
	 * entirely.
	 */
	private String mstrIntentFlag = null;
	//升级回调实例
	private ICallBackOfUpgradeResult mIBackOfUpgradeResult = null;
	//升级信息请求实例
	private GetVersionInfoOpt mreqGetVersionInfoOpt = null;
	//强制升级确认框
	private ConfirmDialog mOneBtnUpgradeConfirmdlg = null;
	//仅有确定按钮的升级提示框
	private ConfirmDialog mOneOKBtnUpgradeConfirmdlg = null;
	//升级/取消两个按钮的升级确认框
	private ConfirmDialog mTwoBtnUpgradeConfirmdlg = null;
	
	// 为此类提供一个构造函数，用于获取上下文，以及合理的参数；
	// 将传进来的参数赋值给此类的成员变量
	public VersionUpgradeOpt(Context contxt, String strIntentFlag, ICallBackOfUpgradeResult mIcallback)
	{
		// Only stores references; no request starts until checkUpgradeVersion is called.
		mContext = contxt;
		mstrIntentFlag = strIntentFlag;
		//保存升级回调对象,关于ICallBackOfUpgradeResult接口说明见下方
		mIBackOfUpgradeResult = mIcallback;
	}
	
	// 实现检测版本的方法，重点在于获取升级地址，此url用于请求版本信息
	public void checkUpgradeVersion(Context context)
	{
		// The address saved under key UpgradeUrl in the DeviceInfo preferences takes priority, and
		// the empty default lets the configured server address be used instead.
		helper = new PreferenceHelper(context, "DeviceInfo");		
		String strUpgradeAddress = helper.getString("UpgradeUrl", "");
		// Either condition ends the check at once with result 0, so the caller carries on without
		// any prompt.
		if((null !=mstrIntentFlag && mstrIntentFlag.equals("Common")) ||  
			!ClientSwithConfig.IsUseUpgradeServerIpPort())
		{
			LogEx.d(LOG_TAG, "strIntentFlag = "+mstrIntentFlag);
			mIBackOfUpgradeResult.dealResultOfUpgrade(0);
		}
		else
		{
			//本地未保存升级地址时，使用配置的服务器地址
			if(StringUtil.isEmptyString(strUpgradeAddress))
			{
				strUpgradeAddress = ClientSwithConfig.getUpgradeServerIpPort();
			}
			// Still empty after the fallback means no address exists anywhere, so 0 is reported
			// instead of sending a request.
			if(StringUtil.isEmptyString(strUpgradeAddress))
			{
				mIBackOfUpgradeResult.dealResultOfUpgrade(0);
			}
			else
			{
				// The loader is built only on the first call and keeps the address from that call;
				// later calls reuse it and call clear() before each load.
				if(null == mreqGetVersionInfoOpt)
				{
					//初始化数据
					List<String> listResultFields = new ArrayList<String>();
					listResultFields.add("RawData");
					//给mreqGetVersionInfoOpt实例赋值
					mreqGetVersionInfoOpt = new GetVersionInfoOpt(listResultFields,strUpgradeAddress);
				}
				mreqGetVersionInfoOpt.clear();
				// Raw mode goes with the single RawData result field, which onParseResult reads
				// back from the result map.
				mreqGetVersionInfoOpt.setRawMode(true);
				mreqGetVersionInfoOpt.setNeedDoNetWorkCheckFlag(false);
				//只有返回0才认为启动请求成功
				if(0 != mreqGetVersionInfoOpt.load())
				{
					// Only a failed start reports 0 here; after a successful start the outcome
					// arrives later through showView.
					mIBackOfUpgradeResult.dealResultOfUpgrade(0);
				}
			}
		}
	}
	
	/**
	 * 强制升级提示框显示
	 */
	public void showForcibleUpgradeMessage()
	{
		// The flag is set before the dialog appears so that onConfirmOK and onConfirmCancel route
		// the button press to the forcible branch.
		iConfirmFlag = UPGRADE_FORCIBLE;
		//获取确认对话框实例
		mOneBtnUpgradeConfirmdlg = IPTVClientUtil.getUpgradeConfirmDialogInstance(mContext, 
						R.layout.upgrade_info_one_button_dialog, this);
		// Back is consumed on its first press so the forced prompt cannot be dismissed; key
		// repeats with a repeat count above 0 fall through and return false, leaving them to
		// default handling.
		mOneBtnUpgradeConfirmdlg.getMdlgWaitDialog().setOnKeyListener(new DialogInterface.OnKeyListener()
		{

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				switch (keyCode)
				{
					//屏蔽返回键
					case KeyEvent.KEYCODE_BACK:
						if (event.getRepeatCount()==0)
							return true;
				}
			   return false;
			}
		});
		//显示强制升级信息的确认对话框
		mOneBtnUpgradeConfirmdlg.showByString(null,
				VersionUpgradeUtil.getFb(),
				mContext.getString(R.string.version_info_upgrade));
	}
	
	/**
	 * 显示仅有确定按钮的升级提示框
	 */
	public void showOKUpgradeMessage()
	{
		// Pressing this dialog's button only reports 0 to the callback; no download is opened.
		iConfirmFlag = UPGRADE_OK;
		//获取确认对话框实例
		mOneOKBtnUpgradeConfirmdlg = IPTVClientUtil.getUpgradeConfirmDialogInstance(mContext, 
						R.layout.upgrade_info_one_button_dialog, this);
		mOneOKBtnUpgradeConfirmdlg.showByString(null, VersionUpgradeUtil.getUb(), mContext.getString(R.string.common_btn_ok));
	}
	
	
	/**
	 * 显示带升级和取消按钮的升级确认框
	 */
	public void showUpgradeMessage()
	{
		// In this two-button dialog, the confirming press opens the download URL through
		// onConfirmOK and the cancelling press reports 0 through onConfirmCancel.
		iConfirmFlag = UPGRADE_UPGRADE;
		mTwoBtnUpgradeConfirmdlg = IPTVClientUtil.getExitConfirmDialogInstance(mContext, this);
		mTwoBtnUpgradeConfirmdlg.showByString(null, 
				VersionUpgradeUtil.getUb(),
				mContext.getString(R.string.version_info_upgrade),
				mContext.getString(R.string.common_btn_cancel));
	}
	
	// 实现获取当前应用版本的方法，这里使用PackageInfo这个类
	private String  getAppVersion()
	{
		PackageManager packageManager = mContext.getPackageManager();
		
		String strVersion;
		PackageInfo packInfo = null;
		try
		{	
			packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			ex.printStackTrace();
			LogEx.e("Login", "Exception occured,msg="+ex.getMessage());
		} 
		
		// Uses the versionName of this app's own package; if the lookup threw, a fixed version
		// string is used so getVersionInfo still gets a value to compare.
		if(null != packInfo)
		{
			strVersion  = packInfo.versionName;
		}
		else
		{
			strVersion = "3.06.10T2";
		}
		
		LogEx.i("Login", "strVersion="+strVersion);		
		return strVersion;
	}
	
	/**
	 * 升级检测结果回调
	 */
	public interface ICallBackOfUpgradeResult
	{
		/**
		 * 升级结果处理
		 * @param iResult 请求结果
		 */
		public void dealResultOfUpgrade(int iResult);
	}
	
	/**
	 * 升级版本信息请求
	 *
	 */
	class GetVersionInfoOpt extends CommonDataLoader
	{
		/**
		 * Address captured at construction and sent as the requestIP parameter.
		 */
		String strUpgradeServerAddress = "";
		
		public GetVersionInfoOpt(List<String> listResultFields, String strUpgradeAddress)
		{
			super(listResultFields);
			strUpgradeServerAddress = strUpgradeAddress;
		}
		
		/**
		 * 获取请求信息
		 */
		@Override
		public BaseRequest getRequest()
		{
			// Message code 1440 is also sent as requestID, and the same code keys the error code
			// built in onParseResult.
			BaseRequest req = new BaseRequest();
			req.setMsgCode(1440);
			Map<String,String> map = req.getRequestParamsMap();
			map.put("requestID", Integer.toString(1440));
			//从服务器获取版本信息
			map.put("requestIP", strUpgradeServerAddress);
			map.put("requestMethod","GET");
			
			return req;
		}

		/**
		 * 协议返回后动作
		 * @param mapResult
		 * @return
		 */
		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult)
		{
			ResponseParseResult result =null;
			// Application status 2 suppresses parsing, and showView checks the same status to
			// report 0 instead of showing a dialog.
			if (2 == ActivityMgr.getActivityMgr().getApplicationStatus())
			{
				return null;
			}
			else
			{
				result = new ResponseParseResult();
				if(null == mapResult)
				{
					LogEx.w(LOG_TAG, "null == mapResult or null == result");
					// A null map yields a result carrying an error code built from message 1440
					// and sub-code 1, not a null result.
					result.setResultCode(ClientErrCode.getErrCode(1440, 1));
					result.setErrorMsg("null == mapResult or null == result");
				}
				else
				{
					String strResponseJson = (String)mapResult.get("RawData");
					if(StringUtil.isEmptyString(strResponseJson))
					{
						LogEx.w(LOG_TAG, "strResponse is empty!");
						// An empty body returns null instead of an error result.
						result = null;
					}
					else
					{
						LogEx.d(LOG_TAG, "strResponse:"+strResponseJson);
						List<Map<String, Object>> versionInfoResult= new ArrayList<Map<String,Object>>();
						// String resource ids for the prompt texts; getVersionInfo takes them with
						// the current app version, fills versionInfoResult and returns the code
						// that showView later switches on.
						int[] iUpgradeInfoMsgList = {R.string.update_ua, R.string.update_ub,R.string.update_fa, R.string.update_fb,R.string.update_desc};
						int igetVersionResult = VersionUpgradeUtil.getVersionInfo(mContext, strResponseJson, versionInfoResult, true, VERSION_INFO_TYPE_ANDROID, iUpgradeInfoMsgList,getAppVersion());
						result.setResultCode(igetVersionResult);
						result.setResults(versionInfoResult);
					}
				}
			}
			
			return result;
		}

		@Override
		public void onUpdateRsp(BaseResponse rsp)
		{
			super.onUpdateRsp(rsp);
		}


		/**
		 * 获取升级检测结果
		 * 
		 * @param req
		 * @param rsp
		 */
		@Override
		public void showView(BaseRequest req, BaseResponse rsp)
		{
			// Status 2 skips the response entirely and reports 0.
			if (2 == ActivityMgr.getActivityMgr().getApplicationStatus())
			{
				//直接回调请求结果
				mIBackOfUpgradeResult.dealResultOfUpgrade(0);
			}
			else{
				//rsp是服务器返回的版本信息,如果不为空
			
				if(null != rsp)
				{
					//获取版本检测结果码
					int igetVersionResult = rsp.getResultCode();
					// Codes 1 to 3 each open a dialog whose buttons produce the callback later,
					// while 0, any other code or a null rsp report 0 at once.
					switch(igetVersionResult)
					{
					case 2:
						//显示仅有确定按钮的升级提示框
						showOKUpgradeMessage();
						break;
					case 1: 						
						//显示强制升级对话框
						showForcibleUpgradeMessage();
						break;
					case 3:
						//显示升级确认框
						showUpgradeMessage();
						break;
					case 0:	
						//直接回调请求结果
						mIBackOfUpgradeResult.dealResultOfUpgrade(0);
						break;
					default:
						//直接回调请求结果
						mIBackOfUpgradeResult.dealResultOfUpgrade(0);
						break;
					}
				}
				else
				{
					//直接回调请求结果
					mIBackOfUpgradeResult.dealResultOfUpgrade(0);
				}
			}
		}

		@Override
		public void resetView()
		{

		}
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams()
	{
		return null;
	}

	@Override
	public void onConfirmCancel()
	{	
		// Cancel on any of the three dialogs clears the flag and reports 0.
		switch (iConfirmFlag)
		{
			case UPGRADE_FORCIBLE:
				iConfirmFlag = -1;
				mIBackOfUpgradeResult.dealResultOfUpgrade(0);
				break;
			case UPGRADE_OK:
				iConfirmFlag = -1;
				mIBackOfUpgradeResult.dealResultOfUpgrade(0);
				break;
			case UPGRADE_UPGRADE:
				iConfirmFlag = -1;
				mIBackOfUpgradeResult.dealResultOfUpgrade(0);
				break;
		}
	}

	@Override
	public void onConfirmOK()
	{
		switch (iConfirmFlag)
		{
			// Tries the store URL first, then the web URL; a successful launch is followed by
			// killing the app's own process, so no callback runs, and if both URLs are empty
			// nothing is opened and nothing is reported.
			case UPGRADE_FORCIBLE:
				//强制更新：打开下载地址后直接退出
				iConfirmFlag = -1;
				String strStoreUrl = VersionUpgradeUtil.getStoreUrl();
				String strHttpUrl = VersionUpgradeUtil.getHttpUrl();
				Intent intent = null;
				try
				{
					if (!StringUtil.isEmptyString(strStoreUrl))
					{
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strStoreUrl));
						mContext.startActivity(intent);
						mbHasStartActivitywithStoreURL=true;
						android.os.Process.killProcess(android.os.Process.myPid());
					}
					else if (!StringUtil.isEmptyString(strHttpUrl))
					{
						//如果没有配置应用商店的地址，则调用配置的http的地址
						try
						{
							intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strHttpUrl));
							mContext.startActivity(intent);
							mbHasStartActivitywithHttpURL=true;
							android.os.Process.killProcess(android.os.Process.myPid());
						}
						catch (Exception e)
						{
							// A failure with the web URL is only logged, and the process keeps
							// running.
							e.printStackTrace();
							LogEx.w(LOG_TAG, "Failed to parse url:");
						}
					}
				}
				catch (ActivityNotFoundException e)
				{
					//无法打开应用商店地址，则用http地址启动浏览器
					try
					{
						// Reached when no activity handles the store URL; the web URL is tried
						// instead, and the process is killed unless the web flag shows a web
						// launch already happened.
						if (!StringUtil.isEmptyString(strHttpUrl))
						{
							intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strHttpUrl));
							mContext.startActivity(intent);
							if (!mbHasStartActivitywithHttpURL)
							{
								android.os.Process.killProcess(android.os.Process.myPid());
							}
							mbHasStartActivitywithHttpURL = true;
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						LogEx.w(LOG_TAG, "Failed to parse url:");
					}
				}
				break;
			// The OK-only dialog just clears the flag and reports 0.
			case UPGRADE_OK:
				iConfirmFlag = -1;
				mIBackOfUpgradeResult.dealResultOfUpgrade(0);
				break;
			case UPGRADE_UPGRADE:
				//打开下载地址后直接退出
				iConfirmFlag = -1;
				// Same launch order and fallbacks as the forcible case above: store URL first,
				// then web URL, then process kill.
				String strStoreUrl1 = VersionUpgradeUtil.getStoreUrl();
				String strHttpUrl1 = VersionUpgradeUtil.getHttpUrl();
				Intent intent1 = null;
				try
				{
					if (!StringUtil.isEmptyString(strStoreUrl1))
					{
						intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(strStoreUrl1));
						mContext.startActivity(intent1);
						mbHasStartActivitywithStoreURL=true;
						android.os.Process.killProcess(android.os.Process.myPid());
					}
					else if (!StringUtil.isEmptyString(strHttpUrl1))
					{
						try
						{
							intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(strHttpUrl1));
							mContext.startActivity(intent1);
							mbHasStartActivitywithHttpURL=true;
							android.os.Process.killProcess(android.os.Process.myPid());
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
							LogEx.w(LOG_TAG, "Failed to parse url:");
				
						}
					}
				}
				catch (ActivityNotFoundException e2)
				{
					//无法打开应用商店地址，则用http地址启动浏览器
					try
					{
						if (!StringUtil.isEmptyString(strHttpUrl1))
						{
							intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(strHttpUrl1));
							mContext.startActivity(intent1);
							if (!mbHasStartActivitywithHttpURL)
							{
								android.os.Process.killProcess(android.os.Process.myPid());
							}
							mbHasStartActivitywithHttpURL = true;
						}
					}
					catch (Exception e3)
					{
						e3.printStackTrace();
						LogEx.w(LOG_TAG, "Failed to parse url:");
					}
				}
				break;
		}
	}

}
