/*
 * Base loader for per-column program counts. Its only addition is a default result field list,
 * col_vodcount and col_columncode, which subclasses can pass to the constructor; the request
 * itself is left to CommonDataLoader and its subclasses.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class VodCountDataLoader extends CommonDataLoader
{
    
    private static String LOG_TAG = "VodCountDataLoader";
    
    /**
     * 
     * @param listResultFields 各子类重写了这个参数为各自保存的字段，
     * 如果要传递除默认参数的其它参数，则传递listResultFields参数
     */
    public VodCountDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    /**
     * 获取需要请求的默认字段
     */
    public static List<String> getDefaultResultFieldList()
    {
        LogEx.d(LOG_TAG, "getDefaultResultFieldList do");
        // A new list is built, and the call logged, every time.
        List<String> listRspFileds = new ArrayList<String>();

        listRspFileds.add("col_vodcount");  // 栏目节目数量
        listRspFileds.add("col_columncode");       // 栏目code
        return listRspFileds;
    }


}
