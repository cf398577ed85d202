/*
 * Holds VOD data that several screens share, as plain public fields with no locking. There are two
 * lists that start null and three maps that the constructor creates empty, so the maps are never
 * null after construction unless a caller replaces them.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod;

import com.talletia.iptvclient.android.baseclient.operation.vod.bean.ColumnQueryRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.CountryListQueryRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.GenreListQueryRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存点播的全局数据: the filter lists and the child columns, keyed by root column code, that
 * the VOD screens share through the main frame.
 */
public class VODGlobalDataMgr
{
	/**
	 * The country and genre filter lists; null until a VOD screen has loaded them.
	 */
	public List<CountryListQueryRsp> m_listCountryData = null;
	
	/**
	 * Follows the same null-until-loaded rule as the country list.
	 */
	public List<GenreListQueryRsp> m_listGenreData = null;
	
	/**
	 * Created in the constructor.
	 */
	public Map<String, List<ColumnQueryRsp>> m_HashTVODSecondColumnData = null;
	
	/**
	 * As with the TVOD map, get returns null for a key with no entry, so readers must check before
	 * using the list.
	 */
	public Map<String, List<ColumnQueryRsp>> m_HashSVODSecondColumnData = null;
	
	public Map<String, List<ColumnQueryRsp>> m_HashSVODThirdColumnData = null;
	
	/**
	 * 申请内存资源
	 */
	public VODGlobalDataMgr()
	{
		m_HashTVODSecondColumnData = new HashMap<String, List<ColumnQueryRsp>>();
		m_HashSVODSecondColumnData = new HashMap<String, List<ColumnQueryRsp>>();
		m_HashSVODThirdColumnData = new HashMap<String, List<ColumnQueryRsp>>();
	}
}
