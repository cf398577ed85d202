/*
 * Reads string values from native code by pairing an access type with a key, where 1 selects user
 * information and 2 selects portal properties. The instance helpers pass a fixed type to
 * GetInfoByField. The static variants build a new instance first, so callers need none.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

public class AccessLocalInfo
{
    public static final int TYPE_ACCESS_USERINFO = 1;
    public static final int TYPE_ACCESS_PORTAL_PROPERTY = 2;

    native public String GetInfoByField(int iAccessType, String strKey);
    /**
     * Takes the raw access type, since no helper here fixes it for writes.
     */
    native public int SetInfoByField(int iAccessType,String strKey,String strValue);
    
    public String getUserInfoValue(String strKey)
    {
        return GetInfoByField(TYPE_ACCESS_USERINFO,strKey);
    }
    
    public static String getUserInfoValueDirectly(String strKey)
    {
    	AccessLocalInfo info = new AccessLocalInfo();
    	return info.GetInfoByField(TYPE_ACCESS_USERINFO,strKey);
    }
    
    public String getPortalPropertyValue(String strKey)
    {
        return GetInfoByField(TYPE_ACCESS_PORTAL_PROPERTY,strKey);
    }
    
    public static String getPortalPropertyValueDirectly(String strKey)
    {
    	AccessLocalInfo info = new AccessLocalInfo();
    	return info.GetInfoByField(TYPE_ACCESS_PORTAL_PROPERTY,strKey);
    }
}
