/*
 * Builds the list of UI columns from the tab, SVOD-code, TVOD-code and name strings held in
 * ClientSwithConfig, and serves it to the UI through a lazily created single instance.
 * readColumnFromPortal clears all five lists, readColumnList parses the tab list into
 * DynamicColumn objects and the two name strings into name lists, and updateColumnList then names
 * the non-local columns by position, or clears all columns when neither name list is long enough.
 * getNeedShowDynamicColumn runs that whole rebuild on each call and returns a filtered copy, while
 * getColumnList returns the shared list itself. Each rebuild replaces what the last one produced.
 */
package com.talletia.iptvclient.android.baseclient.operation;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 动态栏目管理类.
 * 
 * 读取栏目配置，并解析成List<DynamicColumn>保存起来，给UI提供接口获取该数据，以便显示界面
 */
public class DynamicColumnMgr
{
    private static final String LOG_TAG = "DynamicColumnMgr";
    public static final int INT_TYPE_LOCAL = 0;  //本地栏目
    public static final int INT_TYPE_SVOD = 1;  //SVOD栏目
    public static final int INT_TYPE_TVOD = 2;  //TVOD栏目
    public static final int INT_TYPE_ERROR = 3;  //ERROR栏目
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DynamicColumnMgr minstanceDynamicColumnMgr = null;

    /**
     * Parsed columns in tab-list order; rebuilt by readColumnFromPortal and returned as-is by
     * getColumnList.
     */
    private List<DynamicColumn> mlistColumns = new ArrayList<DynamicColumn>();
    
    private List<String> mlistTabNameEn = new ArrayList<String>();
    private List<String> mlistTabNameBg = new ArrayList<String>();
    
    /**
     * Trimmed column codes read from strColumnCodeTVOD and strColumnCodeSVOD; used only to decide
     * each @ column's type.
     */
    private List<String> mstrListTVODType = new ArrayList<String>();
    private List<String> mstrListSVODType = new ArrayList<String>();

    private DynamicColumnMgr()
    {
    }

    public static DynamicColumnMgr getInstance()
    {
        DynamicColumnMgr returnInstance = null;
        if (null != minstanceDynamicColumnMgr)
        {
            returnInstance = minstanceDynamicColumnMgr;
        }
        else
        {
            minstanceDynamicColumnMgr = new DynamicColumnMgr();
            returnInstance = minstanceDynamicColumnMgr;
        }
        return returnInstance;
    }

    /**
     * 初始化
     */
    public void resetColumn()
    {
        mlistColumns.clear();
        mlistTabNameEn.clear();
        mlistTabNameBg.clear();
        mstrListTVODType.clear();
        mstrListSVODType.clear();
    }
    
    
    /**
     * 重新读取栏目配置并补足栏目名称
     */
    public void readColumnFromPortal() 
    {
        LogEx.d(LOG_TAG, "readColumnFromPortal start");
        // Clearing first keeps repeated calls from appending to the previous result.
        resetColumn();
        //读取栏目列表信息
        readColumnList();
        // With no columns there is nothing to name, so the filled name lists go unused.
        if(mlistColumns.size() <= 0)
        {
            LogEx.d(LOG_TAG, "dynamic column not exsits");
            return;
        }
        //根据栏目列表中的其他栏目信息来补足对应的名称信息
        updateColumnList();   
        LogEx.d(LOG_TAG, "readColumnFromPortal finish");
    }

    /**
     * 读取栏目列表信息
     */
    private void readColumnList()
    {
        LogEx.d(LOG_TAG, "readColumnList start");
        
        
        // In the demo build the config strings are overwritten with fixed values before parsing,
        // so the real configuration is ignored.
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
            ClientSwithConfig.strTabList = "M_TV,M_TVOD,M_SVOD,M_HOME,  @000A,@  000B:0   ,@000C,@000D,@000E";
            ClientSwithConfig.strColumnCodeSVOD=" 000B,  000D ";
            ClientSwithConfig.strColumnCodeTVOD="000A,  000C,000E";
            ClientSwithConfig.strTabNameListEn= "'Folder1','Folder2','Folder3','Folder4','Folder5'";
            ClientSwithConfig.strTabNameListBg= "'bgFolder1','bgFolder2','bgFolder3','bgFolder4','bgFolder5'";
        }
        
        
        // Without a tab list no columns are made, and the SVOD, TVOD and name lists also stay
        // empty, since this return comes before they are read.
        if(StringUtil.isEmptyString(ClientSwithConfig.strTabList))
        {
            LogEx.e(LOG_TAG, "strTabList is null");
            return;
        }
        
        String[] arrayTabList = StringUtil.splitString(ClientSwithConfig.strTabList, ",");
        LogEx.d(LOG_TAG, "arrayTabList="+arrayTabList.toString());
        
        if(!StringUtil.isEmptyString(ClientSwithConfig.strColumnCodeSVOD))
        {
            LogEx.e(LOG_TAG, "strColumnCodeSVOD is not empty");
            String[] arrayColumnCodeSVOD = StringUtil.splitString(ClientSwithConfig.strColumnCodeSVOD, ",");
            LogEx.d(LOG_TAG, "arrayColumnCodeSVOD="+arrayColumnCodeSVOD.toString());
            // Codes are trimmed so that an entry like " 000B" still matches the code 000B taken
            // from a tab entry.
            for (String strColumnCodeSVOD : arrayColumnCodeSVOD)
            {
                strColumnCodeSVOD = strColumnCodeSVOD.trim();
                mstrListSVODType.add(strColumnCodeSVOD);
            }
        }
        LogEx.d(LOG_TAG, "mstrListSVODType.size()="+mstrListSVODType.size());
        
        if(!StringUtil.isEmptyString(ClientSwithConfig.strColumnCodeTVOD))
        {
            LogEx.e(LOG_TAG, "strColumnCodeTVOD is not empty");
            String[] arrayColumnCodeTVOD = StringUtil.splitString(ClientSwithConfig.strColumnCodeTVOD, ",");
            LogEx.d(LOG_TAG, "arrayColumnCodeTVOD="+arrayColumnCodeTVOD.toString());
            for (String strColumnCodeTVOD : arrayColumnCodeTVOD)
            {
                strColumnCodeTVOD = strColumnCodeTVOD.trim();
                mstrListTVODType.add(strColumnCodeTVOD);
            }
        }
        LogEx.d(LOG_TAG, "mstrListTVODType.size()="+mstrListTVODType.size());
        
        // Each tab entry is trimmed, then classified by prefix; entries starting with neither "@"
        // nor "M_" are dropped. Example: with TVOD codes [000A], "@000A" becomes code 000A with
        // type 2, and "M_TV" becomes code TV with type 0.
        for (String strTabValue : arrayTabList)
        {
            strTabValue = strTabValue.trim();
            DynamicColumn column = new DynamicColumn();
            if(strTabValue.startsWith("@"))//非主栏目，startsWith判断开头
            {
                String columnCode = strTabValue.substring(1); //去掉前缀标识，获取columnCode
                column.setColumnCode(columnCode);
                if(mstrListTVODType.contains(columnCode))
                {
                    column.setType(INT_TYPE_TVOD);
                }
                // Checked after TVOD, so a code listed in both SVOD and TVOD ends up as SVOD (1).
                if(mstrListSVODType.contains(columnCode))
                {
                    column.setType(INT_TYPE_SVOD);
                }
                // A code in neither list is marked as error (3). Such columns are still named in
                // updateColumnList but are filtered out by getNeedShowDynamicColumn.
                if(mstrListSVODType.contains(columnCode) == false && mstrListTVODType.contains(columnCode) == false)
                {
                    column.setType(INT_TYPE_ERROR);
                }
                mlistColumns.add(column);
            }
            else if(strTabValue.startsWith("M_"))//主栏目
            {
                String columnCode = strTabValue.substring(2);//去掉前缀标识，获取columnCode
                column.setColumnCode(columnCode);
                column.setType(INT_TYPE_LOCAL);
                mlistColumns.add(column);
            }
        }
        
        //分别处理英文和保加利亚文的名字
        if(!StringUtil.isEmptyString(ClientSwithConfig.strTabNameListEn))
        {
            getTabNameList(ClientSwithConfig.strTabNameListEn,mlistTabNameEn);
        }
        if(!StringUtil.isEmptyString(ClientSwithConfig.strTabNameListBg))
        {
            getTabNameList(ClientSwithConfig.strTabNameListBg,mlistTabNameBg);
        }
        LogEx.d(LOG_TAG, "readColumnList finish");
    }
    
    
    
    /**
     * 根据栏目列表中的其他栏目信息来补足对应的名称信息
     */
    private void updateColumnList()
    {
        LogEx.d(LOG_TAG, "updateColumnList start");
        // count includes error columns, since only type 0 is skipped, so error columns also take
        // up a name slot.
        int count = 0;  //非主栏目个数
        int n = mlistTabNameEn.size();
        int m = mlistTabNameBg.size();
        int ilocation = 0;
        int k = 0;
        
        //计算非主栏目个数
        for(DynamicColumn column : mlistColumns)
        {
            k = column.getType();
            if(k != INT_TYPE_LOCAL)
            {
                count = count +1;
            }
        }
        
        //保障名字的数量不小于非主栏目个数
        if(count > m && count > n)
        {
            LogEx.e(LOG_TAG, "config file is wrong!");           //数量校验出错，清空栏目
            // Clearing drops the local columns too, so the UI gets no columns at all.
            mlistColumns.clear();
        }
        else if(count > m && count <= n)                             //名字只够设置英文名
        {
            for(DynamicColumn column : mlistColumns)
            {
                if(column.getType() != INT_TYPE_LOCAL)
                {
                    // ilocation counts only non-local columns, so the k-th such column takes the
                    // k-th name whatever local entries sit between them.
                    column.setColumnNameEn(mlistTabNameEn.get(ilocation));
                    column.setColumnNameBg(mlistTabNameEn.get(ilocation));  //英文名字同时作为保加利亚文名字，使得不会显示为空
                    ilocation++;
                }
            }
        }
        else if (count <= m && count > n)                           //名字只够设置保加利亚文名
        {
            for(DynamicColumn column : mlistColumns)
            {
                if(column.getType() != INT_TYPE_LOCAL)
                {                    
                    column.setColumnNameEn(mlistTabNameBg.get(ilocation));
                    column.setColumnNameBg(mlistTabNameBg.get(ilocation));  //保加利亚文名字同时作为英文名字，使得不会显示为空
                    ilocation++;
                }
            }
        }
        else                                                         //英文和保加利亚文名字都足够
        {
            for(DynamicColumn column : mlistColumns)
            {
                if(column.getType() != INT_TYPE_LOCAL)
                {                    
                    column.setColumnNameBg(mlistTabNameBg.get(ilocation));
                    column.setColumnNameEn(mlistTabNameEn.get(ilocation));
                    ilocation++;
                }
            }
        }
        
        LogEx.d(LOG_TAG, "updateColumnList finish");
    }
    
    /**
     * 读取栏目名称列表
     */
    private void getTabNameList(String strTabNameList,List<String> listTabName)
    {
        // Each comma-separated piece loses its first and last character, so "'Folder1'" becomes
        // Folder1. Pieces are not trimmed, so each one must begin and end directly with its quote.
        String [] arrayTabNameList = StringUtil.splitString(strTabNameList, ",");
        
        LogEx.d("arrayTabNameList", "arrayTabNameList="+Arrays.toString(arrayTabNameList));
        for (int i = 0; i < arrayTabNameList.length; i++)
        {
            //去掉首尾的引号字符
            listTabName.add(arrayTabNameList[i].substring(1, arrayTabNameList[i].length() - 1));                
        }
        LogEx.d("listTabName", "listTabName="+listTabName);
    }
    
    
    /**
     * 获取所有栏目
     * 
     * @return List<DynamicColumn>
     */
    public List<DynamicColumn> getColumnList()
    {
        LogEx.d(LOG_TAG, "do getColumnList ");
        // Returns the internal list, so changes made by the caller alter the manager's state until
        // the next rebuild.
        return mlistColumns;
    }
    
    /**
     * 获取需要显示的动态栏目
     * 
     * @return List<DynamicColumn>
     */
    public  List<DynamicColumn> getNeedShowDynamicColumn()
    {
        List<DynamicColumn> listColumns = new ArrayList<DynamicColumn>();
        LogEx.d(LOG_TAG, "do getNeedShowDynamicColumn ");
        
        // Re-reads the configuration on every call, so the result reflects the current
        // ClientSwithConfig values.
        this.readColumnFromPortal();
        
        // Filtering works on a copy, so the shared list keeps its hidden and error columns.
        listColumns.addAll(this.getColumnList());
        Iterator<DynamicColumn> it = listColumns.iterator();
       
        while (it.hasNext())
        {            
            DynamicColumn iColumn = it.next();
            // Keeps only columns that are shown and whose type is not error (3).
            if (iColumn.isShow() == true && iColumn.getType() != INT_TYPE_ERROR)
            {
                continue;
            }
            else
            {
                it.remove();
                continue;
            }
        }  
     
        return listColumns;
    }
}
