/*
 * Base data source whose constructor sets DS_TYPE_BASE and then registers the instance with the
 * JDataSourceMgr singleton.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

public class JBaseDataSource extends JDataSourceBaseClass
{
    public JBaseDataSource()
    {
        super();
        this.m_iDSType = DS_TYPE_BASE;
        
        JDataSourceMgr.GetInstance().RegsterDataSource(this);
    }
}
