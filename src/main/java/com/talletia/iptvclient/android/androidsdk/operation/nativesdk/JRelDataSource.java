/*
 * Relevant data source that registers itself with the manager as soon as it is built. It keeps the
 * UI IDs of its linked sources, with the base source at index 0 and overlays after it.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.util.ArrayList;
import java.util.List;

public class JRelDataSource extends JDataSourceBaseClass {
	
	/**
	 * Filled only through AddSourceToRelDS. Index 0 holds the base source, and later indexes hold
	 * overlays.
	 */
	List<Long> DataSourceList = new ArrayList<Long>();
	public JRelDataSource()
	{
		m_iDSType = JDataSourceMgr.DS_TYPE_RELEVANT;
		JDataSourceMgr.GetInstance().RegsterDataSource(this);
		DataSourceList.clear();
	}
	
	// 基础数据源固定放在第0个位置
	public int AddBaseDataSource(long lDataID)
	{
	    if(DataSourceList.isEmpty())
	    {
	    	DataSourceList.add(lDataID);
	    }
	    else
	    {
	    	DataSourceList.set(0,lDataID);
	    }
		return 0;		
	}

	/**
	 * Refuses to append until a base source occupies slot 0, so slot 0 is never taken by an
	 * overlay.
	 */
	public int AddDataSource( long lDataID )
	{
	    if(DataSourceList.size() < 1)
	    {
	    	return -1;
		}	
		else
		{
			DataSourceList.add(lDataID);
		}
	        
	    return 0;
	}
	
	/**
	 * Throws IndexOutOfBoundsException when no base source was added. The base ID must be positive
	 * and its source ready, though a collected base only logs a warning. Overlays that are not
	 * ready are only logged and do not change the true result.
	 */
	@Override
	public boolean CheckParamReady()
	{
		long lID = DataSourceList.get(0);
		if(JDataSourceMgr.GetInstance() == null)
		{
			LogEx.d("DataSourceMgr", "DataSourceMgr NULL");
			return false;
		}
		else if(lID > 0)
		{
			JDataSourceBaseClass TempObj =JDataSourceMgr.GetInstance().GetObjByID(lID);
			if(TempObj == null)
			{

				LogEx.w("DataSource", "JDataSourceMgr.GetInstance().GetObjByID is null,lID "+ lID);
			}
			else
			{
				if(TempObj.CheckParamReady() == false)
					return false;
			}
		}
		else
		{
			return false;
		}
		
		for(int ID=1; ID < DataSourceList.size(); ID++)
		{
			lID = DataSourceList.get(ID);
			if(lID > 0)
			{
				JDataSourceBaseClass TempObj =JDataSourceMgr.GetInstance().GetObjByID(lID);
				if(TempObj == null)
				{
					LogEx.w("DataSource", "JDataSourceMgr.GetInstance().GetObjByID is null,lID "+ lID);
				}
				else
				{
					if(TempObj.CheckParamReady() == false)
						LogEx.d("DataSource", "NO."+String.valueOf(lID)+"Params Not Ready");
				}
			}
		}
		
		return true;
}

}
