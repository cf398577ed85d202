/*
 * Shows a centered popup listing the set-top boxes returned by an EPG request, lets the user pick
 * one, and checks over DLNA whether the picked box is currently visible as a renderer (DMR).
 * show() registers a DLNA event listener, builds the list and sends the request;
 * showResultOfGetEPGSTBList fills m_listEPGSTB and restores the earlier choice from the
 * application-wide MAC in IPTVClientBaseApplication. Item clicks and DLNA events both call
 * checkCurrentSTBWhetherOnline, which sets or clears the manager's current DMR and may show a
 * no-STB or offline dialog. A successful match closes the popup after a short delay, and dismissal
 * unregisters the listener and cancels pending Handler tasks.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientEventListener;
import com.talletia.iptvclient.android.baseclient.operation.login.GetEPGSTBListInterface;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.STBInfo;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SetStbPopupWindow implements GetEPGSTBListInterface.ICallBackOfGetEPGSTBList
{
    private static final String TAG = "SetStbPopupWindow";

    LayoutInflater mInflater;
    STBListAdapter mlistStbAdapter;
    ListView listStb;
    List<STBInfo> m_listEPGSTB;
    /**
     * Index into m_listEPGSTB of the highlighted box; -1 until a list result arrives, when
     * showResultOfGetEPGSTBList sets it to 0 or to the stored MAC's position.
     */
    int miSelectedPosition = -1;
    Context mContext;
    private ICallBack mStbInstance;
    PopupWindow mPopupWindow;
    
    /**
     * Both dialogs are created on first need and reused; stbOffLineDialog is set back to null
     * after either button or when the box is found online, so the next offline result builds a new
     * one.
     */
    ConfirmDialog noSTBDialog = null;
    ConfirmDialog stbOffLineDialog = null;
    
    private GetEPGSTBListInterface mGetEPGSTBListInterface = null;
    
    /** 监听DLNA事件，检测STB是否在线 **/
    private IPTVClientEventListener m_eventListener = null; 
    
    /** 循环检测STB是否在线的Handler **/
    private Handler mHandler = null;
    
    /** 定时检测STB是否在线的任务 **/
    private Runnable checkSTBOnLineRunnabel= new Runnable () { 
        // Posted 5 seconds after the user confirms the offline dialog; it does not repost itself,
        // but it checks with dialogs enabled, so a box that is still missing brings the offline
        // dialog back.
        @Override 
        public void run() {
            // 循环检测STB是否在线
            checkCurrentSTBWhetherOnline(true);
        } 
    }; 
    
    /** 定时关闭STB选择pop的任务 **/
    private Runnable autoDismissPopupWindowRunnable= new Runnable () { 
        @Override 
        public void run() {
            // mContext is cast to Activity here and in the dialog helpers, so the context passed
            // to the constructor must be an Activity; the checks avoid dismissing after the
            // Activity is finishing or the popup is already closed.
            if (mContext!= null && !((Activity)mContext).isFinishing() 
                    && mPopupWindow != null && mPopupWindow.isShowing() )
            {
                mPopupWindow.dismiss();
            }
        } 
    }; 
    
    public interface ICallBack
    {
        public void onSTBSelected();
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so construct this on a thread
     * that has one, normally the UI thread, because the posted tasks touch views.
     */
    public SetStbPopupWindow(Context context, ICallBack onSTBSelected)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mStbInstance = onSTBSelected;
        m_listEPGSTB = new ArrayList<STBInfo>();
        
        mHandler = new Handler(); 
        mGetEPGSTBListInterface = new GetEPGSTBListInterface(this);
        
        // Created once and registered on every show(); any event that is not a DMS event and
        // carries an object triggers a check that may show dialogs.
        m_eventListener = new IPTVClientEventListener()
        {
            @Override
            public void onEventNofity(Object obj)
            {
                LogEx.d(TAG, "STB Popup onEventNofity");
                if (obj == null)
                {
                    LogEx.w(TAG, "obj is null");
                }
                else
                {
                    DLNAEvent event = (DLNAEvent) obj;
                    String eventType = event.getEvent();
                    // DMS events are ignored because the selected box is matched only against the
                    // DMR list, not against media servers.
                    if ("dlna.dms.online".equals(eventType) || "dlna.dms.offline".equals(eventType))
                    {
                        LogEx.w(TAG, "Receive DMS Event");
                    }
                    else
                    {
                        if (event.getObject() == null)
                        {
                            LogEx.w(TAG, "event.getObject is null");
                        }
                        else 
                        {
                            // if device online, show STB else show no found.
                            checkCurrentSTBWhetherOnline(true);
                        }
                    }
                }
            }
        };
    }

    public void show(View parent, List<DMR> listdata)
    {
        LogEx.d(TAG, "show stb popup");
        
        // 注册消息监听器
        IPTVClientDLNAManager.getInstance().registerEventNotify(m_eventListener);

        // A new content view and ListView are inflated on every call while the PopupWindow itself
        // is reused, so setContentView below swaps in the fresh view.
        View itemView = mInflater.inflate(R.layout.stb_set_popupwindow,null);
        listStb = (ListView) itemView.findViewById(R.id.list);
        
        if (mPopupWindow == null)
        {
            // The last argument makes the popup focusable, so it takes touch and key focus while
            // shown.
            mPopupWindow = new PopupWindow(itemView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        
        mPopupWindow.setContentView(itemView);
        // 点击空白焦点PopuwWindow的消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Without this cleanup the registered listener would keep running checks and showing
        // dialogs after the popup is gone, and queued tasks could fire later.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener ()
        {
            @Override
            public void onDismiss()
            {
                LogEx.d(TAG, "onDismiss");
                
                // 取消消息监听器
                IPTVClientDLNAManager.getInstance().unregisterEventNotify(m_eventListener);
                
                // 去掉已有的循环检测
                mHandler.removeCallbacks(checkSTBOnLineRunnabel);            
                mHandler.removeCallbacks(autoDismissPopupWindowRunnable);
            }
        });

        // Guards against calling showAtLocation on a popup that is already visible when show() is
        // called twice.
        if (!mPopupWindow.isShowing())
        {
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }

        // The adapter reads the shared m_listEPGSTB directly, so the previous list, if any, is
        // displayed until the new response replaces it.
        mlistStbAdapter = new STBListAdapter();
        listStb.setAdapter(mlistStbAdapter);
        // 去除list的分割
        listStb.setDivider(null);
        // 子项Item点击监听
        listStb.setOnItemClickListener(new StbListItemClickListener());
        
        // get epg stb list
        mGetEPGSTBListInterface.sendCmdOfGetEPGSTBList();
    }
    
    public void setCallBack(ICallBack instance)
    {
        mStbInstance = instance;
    }
    
    /**
     * Returns false before the first show(), when no PopupWindow exists yet.
     */
    public boolean isShowing()
    {
        if (null != mPopupWindow)
        {
            return mPopupWindow.isShowing();
        }
        return false;
    }

    /**
     * Writes the clicked box's MAC to the application-wide field, so the next list result
     * reselects it, then notifies the caller before checking whether the box is online.
     */
    private class StbListItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int iPosition, long arg3)
        {
            // 设置当前选中position
            miSelectedPosition = iPosition;
            // 选中后，设置对应boxMac
            IPTVClientBaseApplication.mCurSelectedEPGSTBMac = m_listEPGSTB.get(miSelectedPosition).getSTBMac();
            // 刷新列表
            mlistStbAdapter.notifyDataSetChanged();
            // 回调通知STB已选中
            if (mStbInstance != null) mStbInstance.onSTBSelected();
            // check whether stb is online.
            checkCurrentSTBWhetherOnline(true);
        }
    }
    
    /**
     * Reads the outer class's list and selection directly; it holds no data of its own.
     */
    private class STBListAdapter extends BaseAdapter
    {
        public STBListAdapter()
        {
        }

        @Override
        public int getCount()
        {
            return m_listEPGSTB == null ? 0 : m_listEPGSTB.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns null instead of throwing when the position is beyond the list.
            return (m_listEPGSTB == null || m_listEPGSTB.size() <= position) ? null : m_listEPGSTB.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Reuses recycled rows: the ViewHolder stored as the tag saves repeating findViewById
            // for each bind.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.stb_set_poplist_item, null);
                TextView text = (TextView) convertView.findViewById(R.id.remote_item_mac);
                ImageView image = (ImageView) convertView.findViewById(R.id.remote_item_select);
                holder.textViewMac = text;
                holder.imageSelect = image;
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textViewMac.setText(m_listEPGSTB.get(position).getSTBName());
            // Only the row at miSelectedPosition gets the selected icon; every other row is reset,
            // which matters because recycled views keep their old background.
            if (miSelectedPosition == position)
            {
                holder.imageSelect.setBackgroundResource(R.drawable.stb_pop_item_select);
            }
            else
            {
                holder.imageSelect.setBackgroundResource(R.drawable.stb_pop_not_select);
            }

            return convertView;
        }
    }
    
    /**
     * Does nothing before the first show(), since the adapter is created there.
     */
    public void notifyDataSetChange()
    {
        if (mlistStbAdapter != null)
        {
            mlistStbAdapter.notifyDataSetChanged();
        }
    }

    private class ViewHolder
    {
        TextView textViewMac;
        ImageView imageSelect;
    }

    /**
     * Any failure (null response, nonzero result code, empty data) shows the no-STB dialog and
     * leaves the earlier list and selection untouched.
     */
    @Override
    public void showResultOfGetEPGSTBList(BaseRequest req, BaseResponse rsp)
    {
        if (rsp == null)
        {
            LogEx.w(TAG, "rsp is null");
            showDialogOfNoSTB();
            return ;
        }
        else if(rsp.getResultCode() != 0)
        {            
            LogEx.w(TAG, "GetEPGSTBList failed,returncode: " + rsp.getResultCode());
            showDialogOfNoSTB();
            return ;
        }
        else
        {        
            if (rsp.getResponseDataList() == null || rsp.getResponseDataList().size() == 0)
            {
                LogEx.w(TAG, "rsp.getResponseDataList() is null");
                showDialogOfNoSTB();
                return ;
            }
            else
            {
                // Each response map becomes one STBInfo; a missing stbname, stbmac or stbid key
                // yields an empty string rather than null.
                List<STBInfo> stbList = new ArrayList<STBInfo>();
                STBInfo stbInfo;
                
                Map<String, Object> mapData;
                List<Map<String, Object>> rspDatalist = rsp.getResponseDataList();  
                
                int i = 0;
                int lengthList = rspDatalist.size();
                for( i = 0; i<lengthList; i++)
                {
                    stbInfo = new STBInfo();
                    mapData = rspDatalist.get(i);                
                    if (mapData == null)
                    {
                        LogEx.w(TAG, "mapData is null");
                        // A null entry aborts the whole result: entries built so far are dropped
                        // and m_listEPGSTB keeps its old content.
                        return;
                    }
                    String stbId = "";
                    String stbName = "";
                    String stbMac = "";
                    Object objStbName = mapData.get("stbname");
                    if (objStbName != null)
                    {
                        stbName = objStbName.toString();
                    }
                    Object objStbMac = mapData.get("stbmac");
                    if (objStbMac != null)
                    {
                        stbMac = objStbMac.toString();
                    }
                    Object objStbId = mapData.get("stbid");
                    if (objStbId != null)
                    {
                        stbId = objStbId.toString();
                    }
                    
                    stbInfo.setSTBMac(stbMac);
                    stbInfo.setSTBName(stbName);
                    stbInfo.setSTBID(stbId);
                    stbList.add(stbInfo);
                }
                
                // 保存结果
                m_listEPGSTB = stbList;
                // The scan counts forward from 0 until the stored MAC matches or the last index is
                // reached. Example with MACs A, B, C: stored "b" moves to 1 and stops there on a
                // case-insensitive match; a stored MAC that is absent moves to 1, then 2, and
                // stops at the last entry; an empty stored MAC leaves 0.
                miSelectedPosition = 0;
                if (!StringUtil.isEmptyString(IPTVClientBaseApplication.mCurSelectedEPGSTBMac))
                {
                    String strMac = null;
                    for( i = 0; i<lengthList; i++)
                    {
                        strMac = m_listEPGSTB.get(i).getSTBMac();
                        if (!IPTVClientBaseApplication.mCurSelectedEPGSTBMac.equalsIgnoreCase(strMac) && (miSelectedPosition != lengthList-1))
                        {
                            miSelectedPosition++;
                        }
                        else
                        {
                            break;
                        }
                    }
                }
                // The chosen MAC, possibly the fallback from the scan, becomes the new
                // application-wide selection.
                IPTVClientBaseApplication.mCurSelectedEPGSTBMac = m_listEPGSTB.get(miSelectedPosition).getSTBMac();
                
                // check online
                IPTVClientDLNAManager.getInstance().checkDeviceOnline();
                
                // notify data
                if (mlistStbAdapter != null)
                {
                    mlistStbAdapter.notifyDataSetChanged();
                }                
            }        
        }
    }  
    
    
    
    /**
     * 检测当前选中的STB是否在线
     * 
     * @return boolean 是：在线 否：不在线
     */
    private boolean checkCurrentSTBWhetherOnline(boolean showDialog)
    {
        // Every false return clears the manager's DMR via setDmr(null), so it only keeps a
        // renderer whose MAC matched. Dialogs appear only when showDialog is true: the no-STB
        // dialog for an empty list, the offline dialog for a missing MAC, a missing vector, a null
        // entry or no match.
        boolean isOnline = false;
        if (m_listEPGSTB == null|| m_listEPGSTB.size() == 0)
        {
            if (showDialog)
            {
                showDialogOfNoSTB();
            }
            IPTVClientDLNAManager.getInstance().setDmr(null);
            return isOnline;
        }
        
        // A position past the end of the list, e.g. left over from an older, longer list, is
        // treated as offline without any dialog.
        if (m_listEPGSTB.size() <= miSelectedPosition)
        {
            IPTVClientDLNAManager.getInstance().setDmr(null);
            return isOnline;
        }
        
        // 获取当前选中的stb
        STBInfo currentSTBInfo = m_listEPGSTB.get(miSelectedPosition);
        String strCurSTBMac = currentSTBInfo.getSTBMac();
        
        // 获取DMR列表,检测当前电视盒子是否在其中
        Vector<DMR> vcDMR = IPTVClientDLNAManager.getInstance().getDMRVc();
        if (strCurSTBMac == null || vcDMR == null)
        {
            if (showDialog)
            {
                showDialogOfSTBOffline();
            }
            IPTVClientDLNAManager.getInstance().setDmr(null);
            return isOnline;
        }
        
        // 轮询DMR，看Stb是否在线
        for (DMR dmr : vcDMR)
        {
            // A null entry ends the scan as offline, even if a later entry would have matched.
            if (dmr == null)
            {
                if (showDialog)
                {
                    showDialogOfSTBOffline();
                }
                IPTVClientDLNAManager.getInstance().setDmr(null);
                return isOnline;
            }
            // 当前电视盒子在线
            if (strCurSTBMac.equalsIgnoreCase(dmr.getMacAddress()))
            {
                IPTVClientDLNAManager.getInstance().setDmr(dmr);
                LogEx.d(TAG, "STB Online , Dismiss Offline Dialog");
                
                // 隐藏提示框
                if (mContext!= null && !((Activity)mContext).isFinishing() 
                        && stbOffLineDialog != null && stbOffLineDialog.isShowing() )
                {
                    stbOffLineDialog.dismissDialog();
                    stbOffLineDialog = null;
                }
                
                // delay to close popup window.
                if (mHandler != null)
                {
                    // Each successful check posts another close task 700 ms out; the dismiss
                    // listener removes any still pending, and the task itself re-checks that the
                    // popup is showing.
                    mHandler.postDelayed(autoDismissPopupWindowRunnable, 700); 
                }
                
                return true;                
            }
        }
        
        if (showDialog)
        {
            showDialogOfSTBOffline();
        }
        IPTVClientDLNAManager.getInstance().setDmr(null);
        
        return isOnline;
    }
    
    /***
     * 显示不存在STB dialog
     */
    private void showDialogOfNoSTB()
    {        
        // Skips the dialog once the Activity is finishing, since showing one then would fail.
        if (mContext!= null && !((Activity)mContext).isFinishing() )
        {        
            // This dialog is never reset to null, so the same instance and its handlers are reused
            // for the object's lifetime.
            if (noSTBDialog == null)
            {
                noSTBDialog = IPTVClientUtil.getConfirmDialogInstance(mContext, new ConfirmDialog.IConfirmDialog()
                {
                    @Override
                    public void onConfirmOK()
                    {                    
                        if (mGetEPGSTBListInterface != null)
                        {
                            // Re-sends the list request; its result comes back through
                            // showResultOfGetEPGSTBList, which may show this dialog again.
                            mGetEPGSTBListInterface.sendCmdOfGetEPGSTBList();
                        }
                    }
                    @Override
                    public void onConfirmCancel()
                    {
                        
                    }
                    @Override
                    public ViewGroup.LayoutParams getLayoutParams()
                    {
                        // Width 470 and height 240 are passed through DisplayManager's scaling
                        // before being used as the dialog's layout size.
                        int iWidth = DisplayManager.getRealWidth(470);
                        int iHeight = DisplayManager.getRealHeight(240);
                        
                        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(iWidth, iHeight);
                        return lp;
                    }
                });
            }
            noSTBDialog.showByString(null, mContext.getResources().getString(R.string.remote_no_stb_of_account),
                    mContext.getResources().getString(R.string.common_btn_ok),
                    mContext.getResources().getString(R.string.common_btn_cancel));
        }
    }
    
    /***
     * 显示盒子不在线Dialog
     */
    private void showDialogOfSTBOffline()
    {
        // 显示盒子不在线Dialog，用户选择是否重启DLNA
        if (mContext!= null && !((Activity)mContext).isFinishing() )
        {
            if (stbOffLineDialog == null)
            {
                stbOffLineDialog = IPTVClientUtil.getConfirmDialogInstance(mContext, new ConfirmDialog.IConfirmDialog()
                {
                    @Override
                    public void onConfirmOK()
                    {        
                        // Checks quietly first so a box that came online meanwhile needs no
                        // restart; otherwise the 5-second recheck is queued before DLNA restarts,
                        // giving the restart time to rebuild the DMR list.
                        if (checkCurrentSTBWhetherOnline(false))
                        {
                            LogEx.d(TAG, "STB Already Online.");
                        }
                        else
                        {
                            // 循环检测STB是否在线
                            mHandler.postDelayed(checkSTBOnLineRunnabel, 5000);                
                            // 重新DLNA,初始化DMR
                            IPTVClientDLNAManager.getInstance().restartDLNA();
                        }
                        
                        // Cleared on both buttons so the next offline check creates a new dialog
                        // instead of reusing a dismissed one.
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
            stbOffLineDialog.showByString(null, mContext.getResources().getString(R.string.remote_stb_offline),
                    mContext.getResources().getString(R.string.common_btn_ok),
                    mContext.getResources().getString(R.string.common_btn_cancel));
        }
    }
}
