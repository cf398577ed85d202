/*
 * Shows the set-top boxes bound to the account in a list, and keeps the app-wide selected box MAC
 * and the DLNA manager's current renderer (DMR) in step with the user's choice. On create it
 * builds an empty list, registers a DLNA event listener (except in demo builds) and requests the
 * box list. The result arrives in showResultOfGetEPGSTBList, which turns response maps into
 * STBInfo entries, reselects the stored MAC and asks the DLNA manager to probe devices. Device
 * events, item taps and a delayed retry all go through checkCurrentSTBWhetherOnline, which matches
 * the selected box's MAC against the manager's renderer vector, sets or clears the renderer, and
 * raises "no box" or "offline" dialogs. The adapter reads m_listEPGSTB and miCurSelectedPosition
 * directly, so every change to either is followed by notifyDataSetChanged.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientEventListener;
import com.talletia.iptvclient.android.baseclient.operation.login.GetEPGSTBListInterface;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.STBInfo;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Class SelectSTBActivity
 */
public class SelectSTBActivity extends IPTVClientBaseActivity implements View.OnClickListener,
        GetEPGSTBListInterface.ICallBackOfGetEPGSTBList
{
    /**
     * Search STB TextView
     */
    private TextView        m_tvewSearchSTB                = null;
    
    /**
     * STB list ListView
     */
    private ListView        m_lvewSTBList                  = null;
    
    /**
     * used to show warning dialog when no stb
     */
    ConfirmDialog           noSTBDialog                    = null;
    /**
     * used to show warning dialog when STB offline
     */
    ConfirmDialog           stbOffLineDialog               = null;
    
    /**
     * STB List adapter
     */
    private STBListAdapter m_stbListAdapter         = null;
    
    /**
     * STB list
     */
    private List<STBInfo>   m_listEPGSTB                   = null;

    /**
     * Sends the box-list request; because this activity is passed in as the callback, results come
     * back through showResultOfGetEPGSTBList.
     */
    private GetEPGSTBListInterface mGetEPGSTBListInterface = null;

    /**
     * record current selected postion
     */
    private int miCurSelectedPosition = -1;
    
    /**
     * Receives DLNA device notifications; it is registered in initData (non-demo) and again in
     * onResume, and unregistered in both onPause and onStop.
     */
    private IPTVClientEventListener m_eventListener;
    
    private static final String TAG = "SelectSTBActivity";
    
    /**
     * onCreate
     * 
     * @param savedInstanceState 
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        LogEx.d("DLNA", "selectstb onCreate start");
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.selectstb_activity_main);
        
        // initData must run first because the adapter created in bindWidget reads m_listEPGSTB,
        // and setWidgetListener needs the views that bindWidget finds.
        initData();
        bindWidget();
        setWidgetListener();
        
        // The refresh progress indicator lives in the grandparent activity's layout, so this
        // activity must be hosted two levels deep; it stays visible until a DLNA event or onStop
        // hides it.
        getParent().getParent().findViewById(R.id.iptvbase_navgation_progress_refreshstatus).setVisibility(
                        View.VISIBLE);
        mGetEPGSTBListInterface.sendCmdOfGetEPGSTBList();
        LogEx.d("DLNA", "SelectSTBActivity onCreate finish");
    }
    
    /**
     * onStart
     */
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    /**
     * onStop
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        
        // Hides the grandparent's indicator, stops event delivery, and cancels any 5-second retry
        // posted by the offline dialog so the check cannot fire after the activity has stopped.
        getParent().getParent().findViewById(R.id.iptvbase_navgation_progress_refreshstatus).setVisibility(
                        View.INVISIBLE);
        IPTVClientDLNAManager.getInstance().unregisterEventNotify(m_eventListener);
        getHandler().removeCallbacks(checkSTBOnLineRunnabel);
    }
    
    /**
     * onPause
     */
    @Override
    protected void onPause()
    {
        LogEx.d(TAG, "onPause");
        
        // Unregistering here, and again in onStop, means events reach the listener only between
        // onResume and onPause.
        IPTVClientDLNAManager.getInstance().unregisterEventNotify(m_eventListener);
        
        super.onPause();
    }
 
    /**
     * onDestroy
     */
    @Override
    protected void onDestroy()
    {
        if (mGetEPGSTBListInterface != null)
        {
            // Clears the pending box-list request before the activity goes away.
            mGetEPGSTBListInterface.clearRequest();
        }
        if (m_lvewSTBList != null)
        {
            m_lvewSTBList.clearFocus();
            m_lvewSTBList.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    /**
     * initData
     * 
     * initialized the data class at first;
     */
    private void initData()
    {
        // Starts empty, so the adapter shows nothing and the resume lookup finds no match until
        // the server answers.
        m_listEPGSTB = new ArrayList<STBInfo>();
        
        mGetEPGSTBListInterface = new GetEPGSTBListInterface(this);
        // Every event hides the indicator, even one that is then ignored. Null payloads,
        // media-server online/offline events and events without an object are dropped. Any other
        // event re-runs the online check with dialogs enabled.
        m_eventListener = new IPTVClientEventListener()
        {
            @Override
            public void onEventNofity(Object obj)
            {
                LogEx.d(TAG, "receive devstatus event.");
                getParent().getParent().findViewById(R.id.iptvbase_navgation_progress_refreshstatus).setVisibility(
                                View.INVISIBLE);
                LogEx.d(TAG, "onEventNofity");
                if (obj == null)
                {
                    LogEx.w(TAG, "obj is null");
                    return;
                }
               
                DLNAEvent event = (DLNAEvent) obj;
                String ev = event.getEvent();
                // Only renderer-side changes matter here, so the two media-server event names are
                // filtered by exact string match.
                if ("dlna.dms.online".equals(ev) || "dlna.dms.offline".equals(ev))
                {
                    LogEx.w(TAG, "Receive DMS Event");
                    return;
                }
               
                if (event.getObject() == null)
                {
                    LogEx.w(TAG, "event.getObject is null");
                    return;
                }
             
                //check current stb whether the current one which we setted to the dialog
                checkCurrentSTBWhetherOnline(true);
            }
        };
        
        // Demo builds fill the list with two fixed boxes and skip registration here; onResume
        // still registers the listener in both modes.
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
        	STBInfo stbInfo = new STBInfo();
            stbInfo.setSTBName("kitchen");
            stbInfo.setSTBMac("00:00:00:00:00:00");
            m_listEPGSTB.add(stbInfo);
            
            STBInfo stbInfo2 = new STBInfo();
            stbInfo2.setSTBMac("AA:BB:CC:DD:EE:FF");
            stbInfo2.setSTBName("room");
            m_listEPGSTB.add(stbInfo2);
        }
        else
        {
            // Non-demo builds register for device events at creation, before the first resume.
            IPTVClientDLNAManager.getInstance().registerEventNotify(m_eventListener, 1);
        } 
    }
    
    /**
     * bindWidget
     * 
     * bind widgets in the layout.
     */
    private void bindWidget()
    {
        LogEx.d("DLNA", "bindwidget starts.");
        m_tvewSearchSTB = (TextView) findViewById(R.id.selectstb_activity_tvew_search);
        
        m_lvewSTBList = (ListView) findViewById(R.id.selectstb_activity_lvew_stblist);
        
        //bind adapter
        m_stbListAdapter = new STBListAdapter(this);
        // The adapter holds no copy of the data, so replacing m_listEPGSTB is enough as long as
        // notifyDataSetChanged follows.
        m_lvewSTBList.setAdapter(m_stbListAdapter);
        LogEx.d("DLNA", "bindwidget finish");
    }

    /**
     * setWidgetListener
     * 
     * set listeners of the widgets
     */
    private void setWidgetListener()
    {
        //set SearchSTB TextView's Listener
        m_tvewSearchSTB.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                // request the stb list again
                getParent().getParent().findViewById(R.id.iptvbase_navgation_progress_refreshstatus).setVisibility(
                                View.VISIBLE);
                
                // The interface is normally created in initData; this guard rebuilds it if the
                // field is null, so a search tap always sends a request.
                if(mGetEPGSTBListInterface == null)
                {
                    mGetEPGSTBListInterface = new GetEPGSTBListInterface(SelectSTBActivity.this);
                }
                mGetEPGSTBListInterface.sendCmdOfGetEPGSTBList();
            }
        });
        
        //set stb list view's listener
        m_lvewSTBList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int iPosition, long id)
            {
                // The index and app-wide MAC are updated before the online check, because that
                // check reads the box at miCurSelectedPosition; the redraw then moves the check
                // mark.
                miCurSelectedPosition = iPosition;
                //set current stb for IPTVClient
                IPTVClientBaseApplication.mCurSelectedEPGSTBMac = m_listEPGSTB.get(
                                iPosition).getSTBMac();
              //check current stb whether the current one which we setted to the dialog
                checkCurrentSTBWhetherOnline(true);
                
                // refresh the stb list
                m_stbListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * onClick
     * 
     * @param  arg0 the clicked view
     */
    @Override
    public void onClick(View arg0)
    {
    }
    
    /**
     * resume
     */
    @Override
    protected void onResume()
    {   
        super.onResume();
        
        // Registers without the second argument that initData passes.
        IPTVClientDLNAManager.getInstance().registerEventNotify(m_eventListener);
        
        //find current selected stb through calculating the size of the stb list
        miCurSelectedPosition = 0;
        int lengthList = m_listEPGSTB.size();
        // With no stored MAC the index stays 0. Otherwise it counts up until a MAC matches
        // case-insensitively: for boxes [A, B, C] with C stored, the index ends at 2. If nothing
        // matches, it ends equal to the list size.
        if(!StringUtil.isEmptyString(IPTVClientBaseApplication.mCurSelectedEPGSTBMac))
        {
            for (int i = 0; i < lengthList; i++ )
            {
                String strMac = m_listEPGSTB.get(i).getSTBMac();
                if (IPTVClientBaseApplication.mCurSelectedEPGSTBMac.equalsIgnoreCase(strMac))
                {
                    break;
                }
                else
                {
                    miCurSelectedPosition ++;
                }
            }
        }
        
        if(m_stbListAdapter != null)
        {
            m_stbListAdapter.notifyDataSetChanged();
        }
    }
    
  
    /**
     * A null response, a non-zero result code or an empty data list each show the no-box dialog
     * and return, leaving the current list, selection and renderer as they were.
     */
    @Override
    public void showResultOfGetEPGSTBList(BaseRequest req, BaseResponse rsp)
    {
        LogEx.d(TAG, "showResultOfGetEPGSTBList");
        if (rsp == null)
        {
            LogEx.w(TAG, "rsp is null");
            showDialogOfNoSTB();
            return;
        }
        else if (rsp.getResultCode() != 0)
        {
            LogEx.w(TAG, "GetEPGSTBList failed,returncode: " + rsp.getResultCode());
            showDialogOfNoSTB();
            return;
        }
        
        if (rsp.getResponseDataList() == null || rsp.getResponseDataList().size() == 0)
        {
            LogEx.w(TAG, "rsp.getResponseDataList() is null");
            showDialogOfNoSTB();
            return;
        }
        List<STBInfo> stbList = new ArrayList<STBInfo>();
        
        List<Map<String, Object>> rspDatalist = rsp.getResponseDataList();
        int lengthList = rspDatalist.size();
        for (int i = 0; i < lengthList; i++ )
        {
            Map<String, Object> mapData = rspDatalist.get(i);
            STBInfo stbInfo = new STBInfo();
            // A null entry abandons the whole response. The entries already built are discarded,
            // m_listEPGSTB, the selection and the renderer are left unchanged, and no dialog is
            // shown.
            if (mapData != null)
            {
                // Missing keys leave empty strings, and toString accepts any value type the
                // response map holds.
                String stbName = "",stbMac = "",stbId = ""; 
                Object objStbName = mapData.get("stbname");
                if (null != objStbName)
                {
                    stbName = objStbName.toString();
                }
                Object objStbMac = mapData.get("stbmac");
                if (null != objStbMac)
                {
                    stbMac = objStbMac.toString();
                }
                Object objStbId = mapData.get("stbid");
                if(null != objStbId){
                    stbId = objStbId.toString();
                }
                
                stbInfo.setSTBMac(stbMac);
                stbInfo.setSTBName(stbName);
                stbInfo.setSTBID(stbId);
                
                stbList.add(stbInfo);
            }
            else
            {
                LogEx.w(TAG, "mapData is null");
                return;
            }
        }
        
        // save the new acquired stb list
        m_listEPGSTB = stbList;
        
        //find current selected stb through calculating the size of the stb list
        miCurSelectedPosition = 0;
        // Same matching as onResume, but the search stops at the last index, so an unmatched MAC
        // selects the last box. For three boxes with no match, the index goes 0, then 1, then
        // stops at 2. The loop reads entry i, which equals the index until it stops.
        if(!StringUtil.isEmptyString(IPTVClientBaseApplication.mCurSelectedEPGSTBMac))
        {
            for (int i = 0; i < lengthList; i++ )
            {
                String strMac = m_listEPGSTB.get(i).getSTBMac();
                if (IPTVClientBaseApplication.mCurSelectedEPGSTBMac.equalsIgnoreCase(strMac))
                {
                    break;
                }
                else if(miCurSelectedPosition == lengthList - 1)
                {
                    break;
                }
                else
                {
                    miCurSelectedPosition ++;
                }
            }
        }
        //set current stb for IPTVClient
        IPTVClientBaseApplication.mCurSelectedEPGSTBMac = m_listEPGSTB.get(
                        miCurSelectedPosition).getSTBMac();
        
        //ask the DLNA manager to check which devices are online
        IPTVClientDLNAManager.getInstance().checkDeviceOnline();
        
        // No online check runs here; checkCurrentSTBWhetherOnline is reached later through device
        // events, item taps or the retry timer.
        if(m_stbListAdapter != null)
        {
            m_stbListAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * checkCurrentSTBWhetherOnline
     * 
     * @param showDialog whether to show a warning dialog when no stb is found or it is offline
     * @return true if the selected stb is among the online DMRs
     */
    private boolean checkCurrentSTBWhetherOnline(boolean showDialog){
        // Returns true only when a renderer with the selected box's MAC is found. Every false path
        // also calls setDmr(null), so the manager never keeps a stale renderer. Only an empty list
        // raises the no-box dialog.
        if(m_listEPGSTB == null || m_listEPGSTB.size() == 0)
        {
            if(showDialog){
                showDialogOfNoSTB();
            }
            IPTVClientDLNAManager.getInstance().setDmr(null);
            return false;
        }
        
        // An index at or past the list size, as onResume leaves it when no MAC matches, clears the
        // renderer without showing a dialog.
        if(m_listEPGSTB.size() <= miCurSelectedPosition){
            IPTVClientDLNAManager.getInstance().setDmr(null);
        }else{
            STBInfo currentSTBInfo = m_listEPGSTB.get(miCurSelectedPosition);
            String strCurSTBMac = currentSTBInfo.getSTBMac();
            
    
            Vector<DMR> vcDMR = IPTVClientDLNAManager.getInstance().getDMRVc();
            
            
            DMR currentDMR = null;
            
            // A missing MAC or a missing renderer vector counts as offline.
            if(strCurSTBMac == null || vcDMR == null){
                if(showDialog){
                    showDialogOfSTBOffline();
                }
                IPTVClientDLNAManager.getInstance().setDmr(null);
            }else{
                // The first renderer whose MAC matches case-insensitively wins. A null element
                // ends the scan as offline, even if a later element would have matched.
                for(DMR dmr:vcDMR){
                    if(dmr == null){
                        if(showDialog){
                            showDialogOfSTBOffline();
                        }
                        IPTVClientDLNAManager.getInstance().setDmr(null);
                        return false;
                    }
                    
                    if(strCurSTBMac.equalsIgnoreCase(dmr.getMacAddress())){
                        currentDMR = dmr;
                        break;
                    }
                }//for
                
                
                // On success, a visible offline dialog is dismissed and its field is nulled, so
                // the next offline report builds a fresh one.
                if(currentDMR != null){
                    IPTVClientDLNAManager.getInstance().setDmr(currentDMR);
                    LogEx.d(TAG, "STB Online , Dismiss Offline Dialog");
                    if(stbOffLineDialog != null && stbOffLineDialog.isShowing()){
                        stbOffLineDialog.dismissDialog();
                        stbOffLineDialog = null;
                    }
                    return true;
                }else{
                    if(showDialog){
                        showDialogOfSTBOffline();
                    }
                    IPTVClientDLNAManager.getInstance().setDmr(null);
                }
            }
        }
        return false;
    }
    
    /**
     * showDialogOfNoSTB
     */
    private void showDialogOfNoSTB()
    {
        // Dialogs are attached to the parent activity, so nothing is shown while that activity is
        // finishing.
        if(getParent().isFinishing()){
            return;
        }
        
        // One instance is reused while it exists. Either button nulls the field so the next call
        // creates a new dialog, and OK also re-requests the box list.
        if(noSTBDialog == null){
            noSTBDialog = IPTVClientUtil.getConfirmDialogInstance(getParent(), new ConfirmDialog.IConfirmDialog()
            {
                @Override
                public void onConfirmOK()
                {
                    // request the stb list again
                    if (mGetEPGSTBListInterface != null)
                    {
                        mGetEPGSTBListInterface.sendCmdOfGetEPGSTBList();
                    }
                    noSTBDialog = null;
                }
                
                @Override
                public void onConfirmCancel()
                {
                    noSTBDialog = null;
                }
                
                @Override
                public ViewGroup.LayoutParams getLayoutParams()
                {
                    // Fixed 470 by 240 base dimensions, scaled by DisplayManager for the current
                    // screen.
                    int iWidth = DisplayManager.getRealWidth(470);
                    int iHeight = DisplayManager.getRealHeight(240);
                    ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(iWidth, iHeight);
                    return lp;
                }
            });
        }
        noSTBDialog.showByString(null,getResources().getString(R.string.remote_no_stb_of_account),
                getResources().getString(R.string.common_btn_ok), getResources().getString(R.string.common_btn_cancel));
    }
    
    /**
     * The offline dialog's OK re-checks without dialogs. If the box is still offline, it schedules
     * a dialog-enabled re-check 5 seconds later and restarts DLNA, so the offline dialog can
     * appear again.
     */
    private void showDialogOfSTBOffline()
    {
        if(getParent().isFinishing()){
            return;
        }
        
        if(stbOffLineDialog == null){
            stbOffLineDialog = IPTVClientUtil.getConfirmDialogInstance(getParent(), new ConfirmDialog.IConfirmDialog()
            {
                    @Override
                    public void onConfirmOK()
                    {
                        // recheck dmr
                        boolean isCurrentSTBOnline = checkCurrentSTBWhetherOnline(false);
                        
                        if (isCurrentSTBOnline)
                        {
                            LogEx.d(TAG, "STB Already Online.");
                        }
                        else
                        {
                            LogEx.d(TAG, "STB Offline,restartDLNA.");

                            // 5 * 1000 gives 5000 milliseconds. The same runnable instance is
                            // removed in onStop.
                            getHandler().postDelayed(checkSTBOnLineRunnabel, 5 * 1000);

                            IPTVClientDLNAManager.getInstance().restartDLNA();
                        }
                        stbOffLineDialog = null;
                    }
                    
                    @Override
                    public void onConfirmCancel()
                    {
                        stbOffLineDialog = null;
                    }
                    
                    @Override
                    public ViewGroup.LayoutParams getLayoutParams()
                    {
                        int iWidth = DisplayManager.getRealWidth(470);
                        int iHeight = DisplayManager.getRealHeight(240);
                        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(iWidth, iHeight);
                        return lp;
                    }
                });
        }
        stbOffLineDialog.showByString(null,getResources().getString(R.string.remote_stb_offline),
                getResources().getString(R.string.common_btn_ok), getResources().getString(R.string.common_btn_cancel));
    }
    
    
    /**
     * STB List Adapter
     */
    class STBListAdapter extends BaseAdapter
    {
        LayoutInflater mInflater;
        
        public STBListAdapter(Context ctx)
        {
            // The inflater is fetched once and reused for every row.
            mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }       
        
        @Override
        public int getCount()
        {
            // Null-safe count; an empty list yields zero rows.
            return m_listEPGSTB == null ? 0 : m_listEPGSTB.size();
        }
        
        @Override
        public Object getItem(int iItemPos)
        {
            // Positions past the end return null instead of throwing.
            return m_listEPGSTB != null && m_listEPGSTB.size() > iItemPos ? m_listEPGSTB.get(iItemPos) : null;
        }
        
        @Override
        public long getItemId(int iItemPos)
        {
            // All rows share id 0; the item click handler works from the position, not the id.
            return 0;
        }
        
        @Override
        public View getView(int iPosition, View vewConvert, ViewGroup arg2)
        {
            LogEx.d("DLNA", "getView Start iPosition = " + iPosition);
            ViewHolder m_viewHolder= null;
            // Recycled rows carry their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (vewConvert == null)
            {
                vewConvert = mInflater.inflate(R.layout.selectstb_activity_item_layout, null);
                m_viewHolder = new ViewHolder();
                m_viewHolder.m_tvewMacAddr = (TextView) vewConvert.findViewById(R.id.selectstb_item_tvew_mac);
                m_viewHolder.m_ivewSelected = (ImageView) vewConvert.findViewById(R.id.selectstb_item_ivew_selected);
                
                vewConvert.setTag(m_viewHolder);
            }
            else
            {
                m_viewHolder = (ViewHolder) vewConvert.getTag();
            }
            
            // The text view named for the MAC is given the box name.
            String stbName = m_listEPGSTB.get(iPosition).getSTBName();
            m_viewHolder.m_tvewMacAddr.setText(stbName);
            
            // The check mark appears only on the row whose position equals miCurSelectedPosition;
            // an index at or past the list size marks no row.
            if (miCurSelectedPosition == iPosition)
            {
                m_viewHolder.m_ivewSelected.setVisibility(View.VISIBLE);
            }
            else
            {
                m_viewHolder.m_ivewSelected.setVisibility(View.INVISIBLE);
            }
            LogEx.d("DLNA", "getView Start finish = " + iPosition);
            return vewConvert;
        }
        
        class ViewHolder extends CommonViewHolder
        {
            //STB MAC TextView
            TextView m_tvewMacAddr;
           
            //whether selected
            ImageView m_ivewSelected;
        }
    }
    
    /**
     * Runs the online check with dialogs enabled. It is posted by the offline dialog's OK button
     * and removed in onStop.
     */
    private Runnable checkSTBOnLineRunnabel = new Runnable()
    {
        @Override
        public void run()
        {
            LogEx.d(TAG, "checkCurrentSTBWhetherOnline in timer");
            checkCurrentSTBWhetherOnline(true);
        }
    };

    int iT = 1;
    
}
