/*
 * Data source tagged with the overlay type. Its overlay type string is passed by RegsterDataSource
 * to native registration.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

public class JOverlayDataSource extends JDataSourceBaseClass {
	public JOverlayDataSource(String StrType)
	{
		m_iDSType = JDataSourceMgr.DS_TYPE_OVERLAY;
		m_strOverlayType = StrType;
	}
	
	@Override
	public int GetDSType()
	{
		return m_iDSType;
	}

}
