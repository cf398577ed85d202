/*
 * Shows a read-only information screen inside a parent activity, listing the user name, device
 * name, local IP address, device ID, Android release and the app's version name. onCreate runs
 * fixed steps: initialize finds the parent, bindWidget looks up and scales the views, initData
 * gathers strings into fields, and setWidgetName copies those fields into the text views. Because
 * of this, gathering has to finish before setWidgetName runs. A value that is found gets a leading
 * space, and most values that come back null become a single space. The click and message handlers
 * do nothing.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.ClientNetworkInfo;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.PreferenceHelper;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

import java.net.SocketException;

/**
 * Read-only screen; the six string fields below are filled by initData and then only read by
 * setWidgetName.
 */
public class AboutActivity extends IPTVClientBaseActivity implements View.OnClickListener
{
    private static final String LOG_TAG = "AboutActivity";

    /**
     * Parent host activity; this screen only works when started as a child of an
     * IPTVBaseMoreActivity.
     */
    private IPTVBaseMoreActivity m_iptvBaseMoreActivity = null;
    private LocalActivityManager m_activityManager = null;

    private LinearLayout m_llyoutMain = null;

    private TextView m_tvwUserName = null;
    private TextView m_tvwDeviceName = null;
    private TextView m_tvwIpAddress = null;
    private TextView m_tvwImei = null;
    private TextView m_tvwOsVersion = null;
    private TextView m_tvwSoftVersion = null;
    private TextView m_tvwCopyrightInfo = null;
    private TextView m_tvwUserNameTitle = null;
    private TextView m_tvwDeviceNameTitle = null;
    private TextView m_tvwIpAddressTitle = null;
    private TextView m_tvwImeiTitle = null;
    private TextView m_tvwOsVersionTitle = null;
    private TextView m_tvwSoftVersionTitle = null;

    private LinearLayout m_linearLayoutMain = null;
    private LinearLayout m_linearLayoutDeviceName = null;
    private LinearLayout m_linearLayoutIPAddress = null;
    private LinearLayout m_linearLayoutIMEI = null;
    private LinearLayout m_linearLayoutOSVersion = null;
    private LinearLayout m_linearLayoutSoftVersion = null;

    private String m_deciveName;
    private String m_deciveIp;
    private String m_deciveImei;
    private String m_OsVersion;
    private String m_softVersion;
    private String m_username;

    /**
     * Static, so it is created once, with the first instance as context, and later instances of
     * this screen reuse it.
     */
    private static PreferenceHelper mPreferenceHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindWidget, or each findViewById there returns null.
        setContentView(R.layout.about_activity_main);

        // Order matters: bindWidget needs the parent found by initialize, and setWidgetName needs
        // the fields that initData fills.
        initialize();
        bindWidget();
        initData();
        setWidgetName();
        setWidgetListener();
    }

    /**
     * A field still null here leaves its view empty. That happens to the IP after a
     * SocketException or to the version after a package lookup failure.
     */
    private void setWidgetName()
    {
        m_tvwUserName.setText(m_username);
        m_tvwDeviceName.setText(m_deciveName);
        m_tvwIpAddress.setText(m_deciveIp);
        m_tvwImei.setText(m_deciveImei);
        m_tvwOsVersion.setText(m_OsVersion);
        m_tvwSoftVersion.setText(m_softVersion);
    }

    private void initialize()
    {
        // Throws ClassCastException if the parent is missing or is another activity type.
        m_iptvBaseMoreActivity = (IPTVBaseMoreActivity) this.getParent();
        m_activityManager = m_iptvBaseMoreActivity.getLocalActivityManager();
    }

    private void bindWidget()
    {
        // This layout is looked up in the parent's view tree, not in this activity's own content.
        m_llyoutMain = (LinearLayout) m_iptvBaseMoreActivity.findViewById(R.id.iptvbase_activity_llayout_main);

        m_tvwUserName = (TextView) findViewById(R.id.about_activity_tvew_username);
        m_tvwDeviceName = (TextView) findViewById(R.id.about_activity_tvew_device_name);
        m_tvwIpAddress = (TextView) findViewById(R.id.about_activity_tvew_ip_address);
        m_tvwImei = (TextView) findViewById(R.id.about_activity_tvew_imei);
        m_tvwOsVersion = (TextView) findViewById(R.id.about_activity_tvew_os_version);
        m_tvwSoftVersion = (TextView) findViewById(R.id.about_activity_tvew_soft_version);

        m_tvwUserNameTitle = (TextView) findViewById(R.id.about_activity_tvew_username_title);
        m_tvwDeviceNameTitle = (TextView) findViewById(R.id.about_activity_tvew_device_name_title);
        m_tvwIpAddressTitle = (TextView) findViewById(R.id.about_activity_tvew_ip_address_title);
        m_tvwImeiTitle = (TextView) findViewById(R.id.about_activity_tvew_imei_title);
        m_tvwOsVersionTitle = (TextView) findViewById(R.id.about_activity_tvew_os_version_title);
        m_tvwSoftVersionTitle = (TextView) findViewById(R.id.about_activity_tvew_soft_version_title);

        m_tvwCopyrightInfo = (TextView) findViewById(R.id.about_activity_copyright_info);

        m_linearLayoutMain = (LinearLayout) findViewById(R.id.about_activity_llayout_main);
        m_linearLayoutDeviceName = (LinearLayout) findViewById(R.id.about_activity_llayout_device_name);
        m_linearLayoutIPAddress = (LinearLayout) findViewById(R.id.about_activity_llayout_ip_address);
        m_linearLayoutIMEI = (LinearLayout) findViewById(R.id.about_activity_llayout_imei);
        m_linearLayoutOSVersion = (LinearLayout) findViewById(R.id.about_activity_llayout_os_version);
        m_linearLayoutSoftVersion = (LinearLayout) findViewById(R.id.about_activity_llayout_soft_version);

        // 初始化显示比例
        DisplayManager.scaleView(m_llyoutMain);
        DisplayManager.scaleView(m_tvwUserName);
        DisplayManager.scaleView(m_tvwDeviceName);
        DisplayManager.scaleView(m_tvwIpAddress);
        DisplayManager.scaleView(m_tvwImei);
        DisplayManager.scaleView(m_tvwOsVersion);
        DisplayManager.scaleView(m_tvwSoftVersion);

        DisplayManager.scaleView(m_tvwUserNameTitle);
        DisplayManager.scaleView(m_tvwDeviceNameTitle);
        DisplayManager.scaleView(m_tvwIpAddressTitle);
        DisplayManager.scaleView(m_tvwImeiTitle);
        DisplayManager.scaleView(m_tvwOsVersionTitle);
        DisplayManager.scaleView(m_tvwSoftVersionTitle);
        DisplayManager.scaleView(m_tvwCopyrightInfo);

        DisplayManager.scaleView(m_linearLayoutMain);
        DisplayManager.scaleView(m_linearLayoutDeviceName);
        DisplayManager.scaleView(m_linearLayoutIPAddress);
        DisplayManager.scaleView(m_linearLayoutIMEI);
        DisplayManager.scaleView(m_linearLayoutOSVersion);
        DisplayManager.scaleView(m_linearLayoutSoftVersion);

    }

    /**
     * The preference helper must exist before getPadInfo and getUserName, since both read from it.
     */
    private void initData()
    {
        if (mPreferenceHelper == null)
        {
            mPreferenceHelper = new PreferenceHelper(this, "DeviceInfo");
        }
        getPadInfo();
        getVersion();
        getUserName();
    }

    /**
     * Fills the device ID, OS, device name and IP fields. Each one that is found is prefixed with
     * a space.
     */
    public void getPadInfo()
    {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can return null, for example on a device without telephony, so null is
        // turned into a single space.
        m_deciveImei = tm.getDeviceId();
        if (m_deciveImei == null)
        {
            m_deciveImei = " ";
        }
        else
        {
            m_deciveImei = " " + m_deciveImei;
        }

        m_OsVersion = android.os.Build.VERSION.RELEASE;// android系统版本号
        if (m_OsVersion == null)
        {
            m_OsVersion = " ";
        }
        else
        {
            // A release string of "9" becomes " Android 9".
            m_OsVersion = " Android " + m_OsVersion;
        }

        // The default is "", so a missing "AccountName" key takes the else branch and gives " ",
        // not the null branch.
        m_deciveName = mPreferenceHelper.getString("AccountName", "");

        if (m_deciveName == null)
        {
            m_deciveName = " ";
        }
        else
        {
            m_deciveName = " " + m_deciveName;
        }
        ClientNetworkInfo clientNetworkInfo = new ClientNetworkInfo();
        try
        {
            // On SocketException only the stack trace is printed, and m_deciveIp keeps its old
            // value, which is null on a fresh instance.
            m_deciveIp = clientNetworkInfo.getLocalIPAddress();

            if (m_deciveIp == null)
            {
                m_deciveIp = " ";
            }
            else
            {
                m_deciveIp = " " + m_deciveIp;
            }

        }
        catch (SocketException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads versionName of this app's own package with flags 0. Any exception leaves m_softVersion
     * unchanged, so the view stays empty.
     */
    public void getVersion()
    {
        try
        {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            if (version == null)
            {
                m_softVersion = " ";
            }
            else
            {
                m_softVersion = " " + version;
            }
            LogEx.d("About", "version: " + version);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The source depends on IS_SSO_LOGIN_VERSION. Non-SSO builds use "UserID" from GlobalDataMgr.
     * SSO builds prefer the stored "username" preference and fall back to "UserID" when it is
     * empty. The result is then overridden in demo builds and padded with a space.
     */
    public void getUserName()
    {

        LogEx.d(LOG_TAG, "getUserName do");
        if (!ClientConst.IS_SSO_LOGIN_VERSION)
        {
            // The cast throws ClassCastException if the stored object is not a String. A missing
            // key leaves null, which is handled below.
            m_username = (String) GlobalDataMgr.getInstance().getData("UserID");
        }
        else
        {
            String strUsername = "";
            strUsername = mPreferenceHelper.getString("username", "");
            LogEx.d(LOG_TAG, "getAccountName=" + strUsername);
            if (!StringUtil.isEmptyString(strUsername))
            {
                m_username = strUsername;
            }
            else
            {
                m_username = (String) GlobalDataMgr.getInstance().getData("UserID");
            }

        }
        // The demo flag is checked after both sources, so in demo builds it always wins.
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
            m_username = "Demo TestUser";
        }
        if (m_username == null)
        {
            m_username = " ";
        }
        else
        {
            m_username = " " + m_username;
        }
    }

    private void setWidgetListener()
    {
    }

    @Override
    public void onClick(View arg0)
    {
    }

    /**
     * Overrides the base activity's message hook; this screen ignores every message.
     */
    @Override
    public void onRecvMsg(MessageData msg)
    {
    }
}
