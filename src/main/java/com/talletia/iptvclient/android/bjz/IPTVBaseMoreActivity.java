/*
 * Hosts a secondary navigation screen as an activity group: a set of rows, each with a label, a
 * marker image and a clickable container, plus a content area that holds the window of one
 * embedded child activity at a time. onCreate binds and scales the widgets, hides rows according
 * to ClientSwithConfig switches, registers a login-status callback with the parent
 * MainFrameActivity, and then picks the first page from the launch intent's "IntentTo" extra or
 * falls back to Bookmarks or Records. Row clicks, the login callback and onCreate all change pages
 * through setDisplayView, which resets every row's style, destroys the previous embedded activity
 * and starts the new one. The back key goes to the embedded page or, when there is none, to an
 * exit confirmation; refresh requests are handed up to the parent frame.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.BaseActivityGroup;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.operation.login.ILoginStatusNotify;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodDetailRsp;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.util.List;

/**
 * Acts as click listener for its own rows and implements IIPTVClientBaseActivityParent, fulfilling
 * that interface by delegating refresh calls to a MainFrameActivity parent and by showing the exit
 * confirmation in onUserExit.
 */
public class IPTVBaseMoreActivity extends BaseActivityGroup implements View.OnClickListener,
        IPTVClientBaseActivity.IIPTVClientBaseActivityParent {
    /**
     * Clickable row containers. onClick tells them apart by view id, and bindIPTVBaseMoreWidget
     * sets their visibility from the ClientSwithConfig switches.
     */
    private LinearLayout m_linArchive;
    private LinearLayout m_linRecords;
    private LinearLayout m_linFavorites;
    private LinearLayout m_linBookmarks;
    private LinearLayout m_linOrders;
    private LinearLayout m_linSTBs;
    private LinearLayout m_linHelp;
    private LinearLayout m_linAbout;
    private LinearLayout m_linChangeChildLock;
    private LinearLayout m_linParentControl;

    /**
     * Row labels. setDefaultNavState gives each the key colour and the regular face, and
     * setDisplayView then gives only the chosen row the title colour and the bold face.
     */
    private TextView m_txtArchive;
    private TextView m_txtRecords;
    private TextView m_txtFavorites;
    private TextView m_txtBookmarks;
    private TextView m_txtOrders;
    private TextView m_txtSTBs;
    private TextView m_txtHelp;
    private TextView m_txtAbout;
    private TextView m_txtChangeChildLock;
    private TextView m_txtParentControl;

    /**
     * Per-row marker images. They are INVISIBLE, which keeps their space in the layout, for
     * unselected rows and VISIBLE for the selected row; in the UI demo build all of them stay
     * visible.
     */
    private ImageView m_imgArchive;
    private ImageView m_imgRecords;
    private ImageView m_imgFavorites;
    private ImageView m_imgBookmarks;
    private ImageView m_imgOrders;
    private ImageView m_imgSTBs;
    private ImageView m_imgHelp;
    private ImageView m_imgAbout;
    private ImageView m_imgChangeChildLock;
    private ImageView m_imgParentControl;
    /**
     * Header container; it is only looked up and scaled, with no listener attached.
     */
    private LinearLayout m_linHead;

    /**
     * Font scale factor copied from the display metrics in onCreate; it holds 1.0 until then.
     */
    private float fScaledDensity = 1.0f;

    /**
     * Content area for the embedded page. setDisplayView empties it before adding the new page's
     * decor view, so it holds at most one page.
     */
    private LinearLayout m_llyoutMain;

    /**
     * Value of the launch intent's "IntentTo" extra. While it is non-null, setDisplayView copies
     * all launch extras into every child intent, including the intents for pages later opened by
     * clicks.
     */
    private String m_strIntentTo;

    // logout
    private ShowMsg m_showMsgExitDialog = null;

    // 上一次使用的二级导航栏
    private int m_iLastClicked = -1;
    public int m_iCurSelectedPos = 0;
    protected int m_iCurPageNum = 0;

    protected List<VodDetailRsp> m_listVodChild;
    protected Bitmap m_bitChannelLoGo = null;

    Dialog m_exitDialog = null;
    /**
     * Non-cancelable wait dialog built by createShowWaitDialog once the user confirms exit.
     */
    Dialog m_showWaitDialog = null;

    /**
     * Wall-clock time in milliseconds of the last accepted row click. It starts at 0, so the first
     * click is always far enough from it to pass.
     */
    private long mlLastVewClickTime = 0;
    /**
     * Callback handed to MainFrameActivity in onCreate. onDestroy withdraws it only if the parent
     * still holds this same instance.
     */
    private ILoginStatusNotify mILoginStatusNotify = null;

    /**
     * Page identifiers consumed by setDisplayView's switch. CHANNEL and ARCHIVE both highlight the
     * archive row but start different activities. PARENTCONTROL can only be reached by a row
     * click, because no "IntentTo" value maps to it.
     */
    private static final int INT_DEFAULT_NAVGATION_CHANNEL = 0;
    private static final int INT_DEFAULT_NAVGATION_ARCHIVE = 1;
    private static final int INT_DEFAULT_NAVGATION_RECORDS = 2;
    private static final int INT_DEFAULT_NAVGATION_FAVORITES = 3;
    private static final int INT_DEFAULT_NAVGATION_BOOKMARKS = 4;
    private static final int INT_DEFAULT_NAVGATION_ORDERS = 5;
    private static final int INT_DEFAULT_SELECTSTB = 6;
    private static final int INT_DEFAULT_NAVGATION_HELP = 7;
    private static final int INT_DEFAULT_NAVGATION_ABOUT = 8;
    private static final int INT_DEFAULT_NAVGATION_CHANGECHILDLOCK = 9;
    private static final int INT_DEFAULT_NAVGATION_PARENTCONTROL = 10;

    /**
     * Order matters here: the widgets must be bound before listeners are attached and before any
     * setDisplayView call, since both of those dereference fields that bindIPTVBaseMoreWidget
     * fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iptvbasemore_activity_main);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        fScaledDensity = dm.scaledDensity;

        bindIPTVBaseMoreWidget();

        setWidgetListener();

        // Runs when the parent frame reports a login-status change. Unless the application status
        // equals 5, it shows or hides the change-child-lock row and reopens the default page:
        // Bookmarks when isNPVRIsHide is true, otherwise Records. Only isChangeChildLockIsHide is
        // consulted here, not the parental-control or status checks used in
        // bindIPTVBaseMoreWidget.
        mILoginStatusNotify = new ILoginStatusNotify() {
            @Override
            public void notifyLoginStatus() {
                if (ActivityMgr.getActivityMgr().getApplicationStatus() != 5) {

                    if (ClientSwithConfig.isChangeChildLockIsHide()) {
                        m_linChangeChildLock.setVisibility(View.GONE);
                    }
                    else {
                        m_linChangeChildLock.setVisibility(View.VISIBLE);
                    }

                    if (ClientSwithConfig.isNPVRIsHide()) {
                        setDisplayView(INT_DEFAULT_NAVGATION_BOOKMARKS);
                    }
                    else {
                        setDisplayView(INT_DEFAULT_NAVGATION_RECORDS);
                    }
                }
            }

        };

        ((MainFrameActivity) getParent())
                .setILoginStatusNotify(mILoginStatusNotify);

        // When the login window has to be shown, return before any page is chosen. The content
        // area stays empty until a later login-status notification or an accepted row click shows
        // a page.
        if (LoginPopupWindow.getInstance((MainFrameActivity) getParent())
                .needShowLoginWnd(1)) {
            return;
        }

        // Map the "IntentTo" extra to a page, returning as soon as one matches. Missing extras, a
        // missing value or an unknown string fall through to the default page below. For example,
        // "Remote" opens SelectSTBActivity and "Channel" opens ChannelActivity under the archive
        // row.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            m_strIntentTo = bundle.getString("IntentTo");
            if (m_strIntentTo != null) {
                if (m_strIntentTo.equals("Channel")) {
                    setDisplayView(INT_DEFAULT_NAVGATION_CHANNEL);
                    return;
                }
                else if (m_strIntentTo.equals("Archive")) {
                    setDisplayView(INT_DEFAULT_NAVGATION_ARCHIVE);
                    return;
                }
                else if (m_strIntentTo.equals("Record")) {
                    setDisplayView(INT_DEFAULT_NAVGATION_RECORDS);
                    return;
                }
                else if (m_strIntentTo.equals("Favorite")) {
                    setDisplayView(INT_DEFAULT_NAVGATION_FAVORITES);
                    return;
                }
                else if (m_strIntentTo.equals("Bookmark")) {
                    setDisplayView(INT_DEFAULT_NAVGATION_BOOKMARKS);
                    return;
                }
                else if (m_strIntentTo.equals("Ordered")) {
                    setDisplayView(INT_DEFAULT_NAVGATION_ORDERS);
                    return;
                }
                else if (m_strIntentTo.equals("Remote")) {
                    setDisplayView(INT_DEFAULT_SELECTSTB);
                    return;
                }
                else if (m_strIntentTo.equals("Help")) {
                    setDisplayView(INT_DEFAULT_NAVGATION_HELP);
                    return;
                }
                else if (m_strIntentTo.equals("About")) {
                    setDisplayView(INT_DEFAULT_NAVGATION_ABOUT);
                    return;
                }
                else if (m_strIntentTo.equals("ChangeChildLock")) {
                    setDisplayView(INT_DEFAULT_NAVGATION_CHANGECHILDLOCK);
                    return;
                }
            }
        }

        // Default page. When isNPVRIsHide is true the Records row has already been made GONE, so
        // Bookmarks is shown instead of Records.
        if (ClientSwithConfig.isNPVRIsHide()) {
            setDisplayView(INT_DEFAULT_NAVGATION_BOOKMARKS);
        }
        else {
            setDisplayView(INT_DEFAULT_NAVGATION_RECORDS);
        }
    }

    @Override
    protected void onDestroy() {
        // Clear the parent's callback only when it is still this instance, so that a callback
        // another page installed later is not wiped out when this activity is destroyed.
        if (null != mILoginStatusNotify) {
            ILoginStatusNotify iLoginStatusNotify = ((MainFrameActivity) getParent()).getILoginStatusNotify();
            if (null != iLoginStatusNotify && mILoginStatusNotify.equals(iLoginStatusNotify)) {
                ((MainFrameActivity) getParent()).setILoginStatusNotify(null);
                mILoginStatusNotify = null;
            }
        }

        super.onDestroy();
    }

    /**
     * Looks up each row's label, marker and container, runs each through DisplayManager.scaleView,
     * and then applies the ClientSwithConfig switches to row visibility. It must run after
     * setContentView, because findViewById searches the inflated layout.
     */
    private void bindIPTVBaseMoreWidget() {
        // 为了找到控件，这里必须先findviewbyid
        m_txtArchive = (TextView) findViewById(R.id.iptvmore_activity_tvw_sec_nav_archive);
        m_txtRecords = (TextView) findViewById(R.id.iptvmore_activity_tvw_sec_nav_records);
        m_txtFavorites = (TextView) findViewById(R.id.iptvmore_activity_tvw_sec_nav_favor);
        m_txtBookmarks = (TextView) findViewById(R.id.iptvmore_activity_tvw_sec_nav_bookmark);
        m_txtOrders = (TextView) findViewById(R.id.iptvmore_activity_tvw_sec_nav_order);
        m_txtSTBs = (TextView) findViewById(R.id.iptvmore_activity_tvw_sec_nav_stb);
        m_txtHelp = (TextView) findViewById(R.id.iptvmore_activity_tvw_sec_nav_help);
        m_txtAbout = (TextView) findViewById(R.id.iptvmore_activity_tvw_sec_nav_about);
        m_txtChangeChildLock = (TextView) findViewById(R.id.iptvmore_activity_tvw_sec_nav_changechildlock);
        m_txtParentControl = (TextView) findViewById(R.id.iptvmore_activity_tvw_sec_nav_parent_control);

        DisplayManager.scaleView(m_txtArchive);
        DisplayManager.scaleView(m_txtRecords);
        DisplayManager.scaleView(m_txtFavorites);
        DisplayManager.scaleView(m_txtBookmarks);
        DisplayManager.scaleView(m_txtOrders);
        DisplayManager.scaleView(m_txtSTBs);
        DisplayManager.scaleView(m_txtHelp);
        DisplayManager.scaleView(m_txtAbout);
        DisplayManager.scaleView(m_txtChangeChildLock);
        DisplayManager.scaleView(m_txtParentControl);

        m_imgArchive = (ImageView) findViewById(R.id.iptvmore_activity_ivw_sec_nav_sag_archive);
        m_imgRecords = (ImageView) findViewById(R.id.iptvmore_activity_ivw_sec_nav_sag_records);
        m_imgFavorites = (ImageView) findViewById(R.id.iptvmore_activity_ivw_sec_nav_sag_favor);
        m_imgBookmarks = (ImageView) findViewById(R.id.iptvmore_activity_ivw_sec_nav_sag_bookmark);
        m_imgOrders = (ImageView) findViewById(R.id.iptvmore_activity_ivw_sec_nav_sag_order);
        m_imgSTBs = (ImageView) findViewById(R.id.iptvmore_activity_ivw_sec_nav_sag_stb);
        m_imgHelp = (ImageView) findViewById(R.id.iptvmore_activity_ivw_sec_nav_sag_help);
        m_imgAbout = (ImageView) findViewById(R.id.iptvmore_activity_ivw_sec_nav_sag_about);
        m_imgChangeChildLock = (ImageView) findViewById(R.id.iptvmore_activity_ivw_sec_nav_sag_changechildlock);
        m_imgParentControl = (ImageView) findViewById(R.id.iptvmore_activity_ivw_sec_nav_sag_parent_control);

        m_linArchive = (LinearLayout) findViewById(R.id.iptvmore_activity_tvw_sec_nav_archive_linear);
        m_linRecords = (LinearLayout) findViewById(R.id.iptvmore_activity_tvw_sec_nav_records_linear);
        m_linFavorites = (LinearLayout) findViewById(R.id.iptvmore_activity_tvw_sec_nav_favor_linear);
        m_linBookmarks = (LinearLayout) findViewById(R.id.iptvmore_activity_tvw_sec_nav_bookmark_linear);
        m_linOrders = (LinearLayout) findViewById(R.id.iptvmore_activity_tvw_sec_nav_order_linear);
        m_linSTBs = (LinearLayout) findViewById(R.id.iptvmore_activity_tvw_sec_nav_stb_linear);
        m_linHelp = (LinearLayout) findViewById(R.id.iptvmore_activity_tvw_sec_nav_help_linear);
        m_linAbout = (LinearLayout) findViewById(R.id.iptvmore_activity_tvw_sec_nav_about_linear);
        m_linChangeChildLock = (LinearLayout) findViewById(R.id.iptvmore_activity_tvw_sec_nav_changechildlock_linear);
        m_linHead = (LinearLayout) findViewById(R.id.iptvmore_activity_head_linear);
        m_linParentControl = (LinearLayout) findViewById(R.id.iptvmore_activity_tvw_sec_nav_parent_control_linear);

        DisplayManager.scaleView(m_linArchive);
        DisplayManager.scaleView(m_linRecords);
        DisplayManager.scaleView(m_linFavorites);
        DisplayManager.scaleView(m_linBookmarks);
        DisplayManager.scaleView(m_linOrders);
        DisplayManager.scaleView(m_linSTBs);
        DisplayManager.scaleView(m_linHelp);
        DisplayManager.scaleView(m_linParentControl);
        DisplayManager.scaleView(m_linAbout);
        DisplayManager.scaleView(m_linChangeChildLock);
        DisplayManager.scaleView(m_linHead);

        m_llyoutMain = (LinearLayout) findViewById(R.id.iptvbasemore_activity_llayout_main);

        // Rows are hidden according to their switches. The STB row needs isInteractiveWithSTB, and
        // the Help and Orders rows are removed when their hide flags are set.
        if (!ClientSwithConfig.isInteractiveWithSTB()) {
            m_linSTBs.setVisibility(View.GONE);
        }
        if (ClientSwithConfig.isHelpIsHide()) {
            m_linHelp.setVisibility(View.GONE);
        }

        // The Records row is set explicitly in both directions, keeping it in step with the
        // default-page choice that isNPVRIsHide also drives.
        if (ClientSwithConfig.isNPVRIsHide()) {
            m_linRecords.setVisibility(View.GONE);
        }
        else {
            m_linRecords.setVisibility(View.VISIBLE);
        }

        LogEx.d("Test", "ClientSwithConfig.IsPPVHide() == " + ClientSwithConfig.IsPPVHide());
        if (ClientSwithConfig.IsPPVHide()) {
            m_linOrders.setVisibility(View.GONE);
        }
        LogEx.d("Test", "ClientSwithConfig.IsShowParentalControl() == " + ClientSwithConfig.IsShowParentalControl());
        if (ClientSwithConfig.IsShowParentalControl()) {
            m_linParentControl.setVisibility(View.VISIBLE);
        }
        else {
            m_linParentControl.setVisibility(View.GONE);
        }
        // About and Archive are changed in one direction only, so in the other case the visibility
        // declared in the layout decides.
        if (!ClientSwithConfig.isAboutIsHide()) {
            m_linAbout.setVisibility(View.VISIBLE);
        }
        // When isTvodArchiveShowOnFirstNav is true, the archive row, which opens the Channel page,
        // is removed from this screen.
        if (ClientSwithConfig.isTvodArchiveShowOnFirstNav()) {
            m_linArchive.setVisibility(View.GONE);
        }

        LogEx.d("MORE", "ChangeChildLockIsHide: " + ClientSwithConfig.isChangeChildLockIsHide());
        // The change-child-lock row is hidden when parental control is shown, when its hide flag
        // is set, or when the application status is 5. Together with the branch above, this means
        // at most one of the child-lock and parental-control rows is visible after this method.
        if (ClientSwithConfig.IsShowParentalControl() || ClientSwithConfig.isChangeChildLockIsHide()
                || (ActivityMgr.getActivityMgr().getApplicationStatus() == 5)) {
            m_linChangeChildLock.setVisibility(View.GONE);
        }
        else {
            m_linChangeChildLock.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Every row shares this activity as its listener, so a new row also needs a matching view-id
     * case in onClick.
     */
    private void setWidgetListener() {
        m_linArchive.setOnClickListener(this);
        m_linRecords.setOnClickListener(this);
        m_linFavorites.setOnClickListener(this);
        m_linBookmarks.setOnClickListener(this);
        m_linOrders.setOnClickListener(this);
        m_linSTBs.setOnClickListener(this);
        m_linHelp.setOnClickListener(this);
        m_linAbout.setOnClickListener(this);
        m_linChangeChildLock.setOnClickListener(this);
        m_linParentControl.setOnClickListener(this);
    }

    /**
     * Switches the content area to the page for iViewId. It records the id, empties the container,
     * destroys every embedded activity and resets all row styles. It then builds a child intent,
     * highlights the chosen row, starts the matching activity under a fixed id, stretches its
     * decor view to MATCH_PARENT and adds it. An id without a case only logs an error, leaving the
     * area empty and no row highlighted.
     */
    private void setDisplayView(int iViewId) {
        LogEx.d("MORE", "iViewId:" + iViewId);
        m_iLastClicked = iViewId;
        m_llyoutMain.removeAllViews();
        // Removing all embedded activities first means that starting a page again under the same
        // id creates a fresh child instead of reusing the old instance.
        getLocalActivityManager().removeAllActivities();

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View viewShow = null;
        setDefaultNavState();

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Launch extras are forwarded only when "IntentTo" was set. They then go into every page
        // started afterwards, not just the first one.
        if (m_strIntentTo != null)
        {
            Bundle bundle = getIntent().getExtras(); // 这里是获取通过Intent传递过来的值
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        }

        switch (iViewId) {
            // The Channel page uses the archive row's highlight and the "Archive" activity id, the
            // same id the Archive page uses below.
            case INT_DEFAULT_NAVGATION_CHANNEL:
                m_txtArchive.setTextColor(getResources().getColor(R.color.program_title_color));
                m_txtArchive.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgArchive.setVisibility(View.VISIBLE);
                intent.setClass(this, ChannelActivity.class);
                viewShow = getLocalActivityManager()
                        .startActivity("Archive", intent).getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            case INT_DEFAULT_NAVGATION_ARCHIVE:
                m_txtArchive.setTextColor(getResources().getColor(R.color.program_title_color));
                m_txtArchive.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgArchive.setVisibility(View.VISIBLE);
                intent.setClass(this, ArchiveActivity.class);
                viewShow = getLocalActivityManager()
                        .startActivity("Archive", intent).getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            case INT_DEFAULT_NAVGATION_RECORDS:
                m_txtRecords.setTextColor(getResources().getColor(R.color.program_title_color));
                m_txtRecords.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgRecords.setVisibility(View.VISIBLE);
                intent.setClass(this, RecordActivity.class);
                // VodTag is put after the copied launch extras, so it replaces any VodTag value
                // they carried.
                intent.putExtra("VodTag", "Record");
                viewShow = getLocalActivityManager().startActivity("Record", intent).getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            case INT_DEFAULT_NAVGATION_FAVORITES:
                m_txtFavorites.setTextColor(getResources().getColor(R.color.program_title_color));
                m_txtFavorites.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgFavorites.setVisibility(View.VISIBLE);
                intent.setClass(this, FavoriteActivity.class);
                intent.putExtra("VodTag", "Favorite");
                viewShow = getLocalActivityManager().startActivity("Favorite", intent)
                        .getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            case INT_DEFAULT_NAVGATION_BOOKMARKS:
                m_txtBookmarks.setTextColor(getResources().getColor(R.color.program_title_color));
                m_txtBookmarks.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgBookmarks.setVisibility(View.VISIBLE);
                intent.setClass(this, BookMarkActivity.class);
                viewShow = getLocalActivityManager().startActivity("Bookmark", intent)
                        .getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            case INT_DEFAULT_NAVGATION_ORDERS:
                m_txtOrders.setTextColor(getResources().getColor(R.color.program_title_color));
                m_txtOrders.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgOrders.setVisibility(View.VISIBLE);
                intent.setClass(this, OrderedActivity.class);
                viewShow = getLocalActivityManager().startActivity("Ordered", intent)
                        .getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            // The STB selection page runs under the embedded id "DLNA", not under a name matching
            // its row.
            case INT_DEFAULT_SELECTSTB:
                m_txtSTBs.setTextColor(getResources().getColor(R.color.program_title_color));
                m_txtSTBs.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgSTBs.setVisibility(View.VISIBLE);
                intent.setClass(this, SelectSTBActivity.class);
                viewShow = getLocalActivityManager().startActivity("DLNA", intent).getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            case INT_DEFAULT_NAVGATION_HELP:
                m_txtHelp.setTextColor(getResources().getColor(R.color.program_title_color));
                m_txtHelp.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgHelp.setVisibility(View.VISIBLE);
                intent.setClass(this, HelpActivity.class);
                viewShow = getLocalActivityManager().startActivity("Help", intent).getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            case INT_DEFAULT_NAVGATION_ABOUT:
                m_txtAbout.setTextColor(getResources().getColor(R.color.program_title_color));
                m_txtAbout.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgAbout.setVisibility(View.VISIBLE);
                intent.setClass(this, AboutActivity.class);
                viewShow = getLocalActivityManager().startActivity("About", intent).getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            case INT_DEFAULT_NAVGATION_CHANGECHILDLOCK:
                m_txtChangeChildLock.setTextColor(getResources().getColor(
                        R.color.program_title_color));
                m_txtChangeChildLock.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgChangeChildLock.setVisibility(View.VISIBLE);
                intent.setClass(this, ChangeChildLockActivity.class);
                viewShow = getLocalActivityManager().startActivity("ChangeChildLock", intent)
                        .getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            // Parental control has no "IntentTo" mapping, so this case is reached only through its
            // row click.
            case INT_DEFAULT_NAVGATION_PARENTCONTROL:
                m_txtParentControl.setTextColor(getResources().getColor(
                        R.color.program_title_color));
                m_txtParentControl.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                m_imgParentControl.setVisibility(View.VISIBLE);
                intent.setClass(this, ParentalControlActivity.class);
                viewShow = getLocalActivityManager().startActivity("ParentalControl", intent)
                        .getDecorView();
                viewShow.setLayoutParams(parms);
                m_llyoutMain.addView(viewShow);
                break;
            // Nothing is started for an unknown id; the cleared container and the reset rows stay
            // as they are.
            default:
                LogEx.e("MORE", "Unsupported button:" + iViewId + "!");
                break;
        }
    }

    /**
     * Puts every row in the unselected style. setDisplayView calls it before highlighting, so
     * after a valid switch exactly one label is bold in the title colour.
     */
    private void setDefaultNavState() {
        // 所有导航项恢复为未选中状态
        m_txtArchive.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
        m_txtRecords.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
        m_txtFavorites.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
        m_txtBookmarks.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
        m_txtOrders.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
        m_txtSTBs.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
        m_txtHelp.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
        m_txtAbout.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
        m_txtChangeChildLock.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
        m_txtParentControl.setTextColor(getResources()
                .getColor(R.color.iptvbasemore_key_color));

        m_txtArchive.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtRecords.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtFavorites.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtBookmarks.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtOrders.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtSTBs.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtHelp.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtAbout.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtChangeChildLock.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtParentControl.setTypeface(FontTypefaceUtil.getTypeFaceRegular());

        // INVISIBLE rather than GONE keeps each marker's space, so rows do not shift when the
        // selection moves.
        m_imgArchive.setVisibility(View.INVISIBLE);
        m_imgRecords.setVisibility(View.INVISIBLE);
        m_imgFavorites.setVisibility(View.INVISIBLE);
        m_imgBookmarks.setVisibility(View.INVISIBLE);
        m_imgOrders.setVisibility(View.INVISIBLE);
        m_imgSTBs.setVisibility(View.INVISIBLE);
        m_imgHelp.setVisibility(View.INVISIBLE);
        m_imgAbout.setVisibility(View.INVISIBLE);
        m_imgChangeChildLock.setVisibility(View.INVISIBLE);
        m_imgParentControl.setVisibility(View.INVISIBLE);

        // In the UI demo build every marker is shown again right away, so only the label colour
        // and face mark the selected row.
        if (ClientConst.IS_UI_DEMO_VERSION) {
            m_imgArchive.setVisibility(View.VISIBLE);
            m_imgRecords.setVisibility(View.VISIBLE);
            m_imgFavorites.setVisibility(View.VISIBLE);
            m_imgBookmarks.setVisibility(View.VISIBLE);
            m_imgOrders.setVisibility(View.VISIBLE);
            m_imgSTBs.setVisibility(View.VISIBLE);
            m_imgHelp.setVisibility(View.VISIBLE);
            m_imgAbout.setVisibility(View.VISIBLE);
            m_imgChangeChildLock.setVisibility(View.VISIBLE);
            m_imgParentControl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Debounce shared by all rows: a click within 2000 ms of the last accepted one is dropped.
        // Math.abs also catches a clock that has moved backwards. For example, clicks at t=0 and
        // t=1500 ms keep only the first; a click at t=2100 ms is accepted and becomes the new
        // reference, while one at exactly 2000 ms is still dropped.
        long lCurrentTime = System.currentTimeMillis();
        if (Math.abs(lCurrentTime - mlLastVewClickTime) > 2000) {
            mlLastVewClickTime = lCurrentTime;
        }
        else {
            return;
        }

        // The timestamp has already been updated when this check fails, so a click blocked by the
        // login window still starts a new 2000 ms quiet period.
        if (LoginPopupWindow.getInstance((MainFrameActivity) getParent())
                .needShowLoginWnd(1)) {
            return;
        }

        // Ids without a case are ignored; the ChangeChildLock and ParentControl rows map to their
        // own pages.
        switch (view.getId()) {
            case R.id.iptvmore_activity_tvw_sec_nav_records_linear:
                setDisplayView(INT_DEFAULT_NAVGATION_RECORDS);
                break;
            case R.id.iptvmore_activity_tvw_sec_nav_favor_linear:
                setDisplayView(INT_DEFAULT_NAVGATION_FAVORITES);
                break;
            case R.id.iptvmore_activity_tvw_sec_nav_bookmark_linear:
                setDisplayView(INT_DEFAULT_NAVGATION_BOOKMARKS);
                break;
            // The archive row opens the Channel page, not ArchiveActivity, which is reachable only
            // through "IntentTo" = "Archive".
            case R.id.iptvmore_activity_tvw_sec_nav_archive_linear:
                setDisplayView(INT_DEFAULT_NAVGATION_CHANNEL);
                break;
            case R.id.iptvmore_activity_tvw_sec_nav_order_linear:
                setDisplayView(INT_DEFAULT_NAVGATION_ORDERS);
                break;
            case R.id.iptvmore_activity_tvw_sec_nav_stb_linear:
                setDisplayView(INT_DEFAULT_SELECTSTB);
                break;
            case R.id.iptvmore_activity_tvw_sec_nav_parent_control_linear:
                setDisplayView(INT_DEFAULT_NAVGATION_PARENTCONTROL);
                break;
            case R.id.iptvmore_activity_tvw_sec_nav_about_linear:
                setDisplayView(INT_DEFAULT_NAVGATION_ABOUT);
                break;
            case R.id.iptvmore_activity_tvw_sec_nav_help_linear:
                setDisplayView(INT_DEFAULT_NAVGATION_HELP);
                break;
            case R.id.iptvmore_activity_tvw_sec_nav_changechildlock_linear:
                setDisplayView(INT_DEFAULT_NAVGATION_CHANGECHILDLOCK);
                break;
            default:
                break;
        }
    }

    /**
     * Back is handled through the embedded page when one exists, and every other key goes to
     * BaseActivityGroup.
     */
    @Override
    public boolean onKeyDown(int iKeyCode, KeyEvent event) {

        boolean bRet = false;
        switch (iKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The current embedded activity's own onKeyDown decides whether back is consumed,
                // and its result is returned unchanged; when it returns false, this method returns
                // false too.
                if (getLocalActivityManager().getCurrentActivity() != null) {
                    bRet = getLocalActivityManager().getCurrentActivity().onKeyDown(iKeyCode, event);
                }
                else {
                    // With no current child page, back opens the quit confirmation and reports the
                    // key as consumed.
                    onUserExit();
                    bRet = true;
                }
                break;
            default:
                bRet = super.onKeyDown(iKeyCode, event);
                break;

        }

        return bRet;

    }

    /**
     * Shows the shared confirm dialog with the exit question and OK/Cancel labels. On OK it stores
     * false under IsUnlockSuccess in GlobalDataMgr, shows the wait dialog and asks ActivityMgr to
     * exit; Cancel does nothing.
     */
    @Override
    public void onUserExit() {
        // 返回菜单：是否退出应用程序
        ConfirmDialog.IConfirmDialog exitDialog = new ConfirmDialog.IConfirmDialog() {

            @Override
            public void onConfirmOK() {
                GlobalDataMgr.getInstance().putData("IsUnlockSuccess", false);
                createShowWaitDialog();
                ActivityMgr.getActivityMgr().exit();
            }

            @Override
            public void onConfirmCancel() {

            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                return null;
            }

        };
        IPTVClientUtil.getConfirmDialogInstance(this, exitDialog).showByResId(0,
                R.string.iptv_baseactivity_exit_confirm, R.string.common_btn_ok,
                R.string.common_btn_cancel);
    }

    /**
     * Inflates the logout wait layout into a Dialog styled with logoutdialog and shows it. The
     * AlertDialog.Builder receives the same view, but the dialog that is shown is the plain
     * Dialog.
     */
    private void createShowWaitDialog()
    {
        AlertDialog.Builder showBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View showWaitFormView = inflater.inflate(R.layout.more_logout_showwaitdialog, null);
        showBuilder.setView(showWaitFormView);
        m_showWaitDialog = new Dialog(this, R.style.logoutdialog);
        m_showWaitDialog.setContentView(showWaitFormView);
        m_showWaitDialog.show();
        // setCancelable takes effect even after show, so the open dialog cannot be dismissed with
        // the back key.
        m_showWaitDialog.setCancelable(false);
    }


    /**
     * Dismisses m_exitDialog when it is set; a null field makes this a no-op.
     */
    private void closeExitDialog() {
        if (m_exitDialog != null) {
            m_exitDialog.dismiss();
        }
    }


    /**
     * Forwards the refresh request only when the parent is a MainFrameActivity; the instanceof
     * test also rejects a null parent. It always returns null, so the caller never receives a
     * session id from here.
     */
    @Override
    public String startRefreshData() {
        Activity activityParent = this.getParent();
        if ((activityParent != null) && (activityParent instanceof MainFrameActivity)) {
            MainFrameActivity activityMainFrameActivity = (MainFrameActivity) activityParent;
            activityMainFrameActivity.startRefreshData();
        }
        return null;
    }

    /**
     * Same delegation, carrying the caller's session id; without a MainFrameActivity parent the
     * request is silently dropped.
     */
    @Override
    public void startRefreshData(String strRefreshSessionID) {
        Activity activityParent = this.getParent();
        if ((activityParent != null) && (activityParent instanceof MainFrameActivity)) {
            MainFrameActivity activityMainFrameActivity = (MainFrameActivity) activityParent;
            activityMainFrameActivity.startRefreshData(strRefreshSessionID);
        }
    }

    /**
     * Stops the parent's refresh for the given session id under the same parent check, doing
     * nothing when the parent is of another type or absent.
     */
    @Override
    public void stopRefreshData(String strRefreshSessionID) {
        Activity activityParent = this.getParent();
        if ((activityParent != null) && (activityParent instanceof MainFrameActivity)) {
            MainFrameActivity activityMainFrameActivity = (MainFrameActivity) activityParent;
            activityMainFrameActivity.stopRefreshData(strRefreshSessionID);
        }
    }
}
