/*
 * Holds one map from string keys to lists of ColumnQueryRsp responses. The constructor creates it
 * empty, clear empties it, and callers read and fill the public map directly.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod;

import com.talletia.iptvclient.android.baseclient.operation.vod.bean.ColumnQueryRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存二级栏目中，第二次目录下的具体内容
 */
public class VODSecondColumnDataMgr 
{
	public Map<String, List<ColumnQueryRsp>> m_HashSVODSecondColumnData = null;
	
	/**
	 * 申请内存资源
	 */
	public VODSecondColumnDataMgr()
	{
		m_HashSVODSecondColumnData = new HashMap<String, List<ColumnQueryRsp>>();
	}
	
	public void clear()
	{
		m_HashSVODSecondColumnData.clear();
	}
	
}
