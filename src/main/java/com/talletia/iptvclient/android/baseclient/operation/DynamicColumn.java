/*
 * Holds one UI column entry: a column code, an En and a Bg display name, a visibility flag, a type
 * number and a free tag string. DynamicColumnMgr creates these objects with the no-argument
 * constructor, sets the code and type while parsing the tab list, and later fills both names;
 * nothing here checks any value.
 */
package com.talletia.iptvclient.android.baseclient.operation;

/**
 * 界面的动态栏目对象
 * 包含动态栏目的属性，如栏目代码、栏目名称等。
 */
public class DynamicColumn
{
    private static final String TAG = "DynamicCloumn";
    
    /**
     * Starts as null when the no-argument constructor is used, while the two names and the tag
     * start as empty strings.
     */
    private String mColumnCode;            // 栏目代码
    
    private String mColumnNameEn = "";    // 英文栏目名称
    
    private String mColumnNameBg = "";    // 保加利亚文栏目名称
    
    /**
     * Defaults to true, so a column shows unless setIsShow(false) is called.
     */
    private boolean mIsShow = true;          // 是否显示的标志
   
    /**
     * DynamicColumnMgr writes its INT_TYPE_ constants here: 0 local, 1 SVOD, 2 TVOD, 3 error. The
     * four-argument constructor leaves it at 0.
     */
    private int m_intType = 0;//0：主栏目 1：SVOD栏目 2：TVOD栏目 3:其他栏目

    private String mColumnTag = ""; 
    /**
     * 构造方法
     */
    public DynamicColumn()
    {
        
    }
    
    /**
     * Sets code, both names and visibility in one step; the type stays 0 and the tag stays empty.
     */
    public DynamicColumn(String strColumnCode, String strColumnNameEn, 
                                String strColumnBg, boolean isShow)
    {
        mColumnCode = strColumnCode;
        mColumnNameEn = strColumnNameEn;
        mColumnNameBg = strColumnBg;
        mIsShow = isShow;
    }
    
    public int getType() {
        return m_intType;
    }

    public void setType(int m_intType) {
        this.m_intType = m_intType;
    }
    
    /**
     * 获取栏目code
     * @return mColumnCode
     */
    public String getColumnCode()
    {
        return mColumnCode;
    }

    /**
     * 设置栏目code
     * @param mColumnCode  栏目code
     */
    public void setColumnCode(String mColumnCode)
    {
        this.mColumnCode = mColumnCode;
    }
    
    /**
     * 
     * @return the mColumnTag
     */
    public String getColumnTag()
    {
        return mColumnTag;
    }

    
    /**
     * @param mColumnTag the mColumnTag to set
     */
    public void setColumnTag(String mColumnTag)
    {
        this.mColumnTag = mColumnTag;
    }


    /**
     * 获取栏目英文名称
     * @return mColumnNameEn
     */
    public String getColumnNameEn()
    {
        return mColumnNameEn;
    }

    /**
     * 设置栏目英文名称
     * @param mColumnNameEn  栏目英文名称
     */
    public void setColumnNameEn(String mColumnNameEn)
    {
        this.mColumnNameEn = mColumnNameEn;
    }

    /**
     * 获取栏目保加利亚名称
     * @return mColumnNameBg
     */
    public String getColumnNameBg()
    {
        return mColumnNameBg;
    }

    /**
     * 设置栏目保加利亚名称
     * @param mColumnNameBg  栏目保加利亚名称
     */
    public void setColumnNameBg(String mColumnNameBg)
    {
        this.mColumnNameBg = mColumnNameBg;
    }
    
    /**
     * 返回当前栏目是否显示
     * @return mIsShow
     */
    public boolean isShow()
    {
        return mIsShow;
    }
    
    /**
     * 设置该栏目是否在界面显示 
     * @param isShow  显示的标志
     */
    public void setIsShow(boolean isShow)
    {
        this.mIsShow = isShow;
    }

    /**
     * The tag is not part of the returned text.
     */
    @Override
    public String toString()
    {
        return "DynamicColumn [mColumnCode=" + mColumnCode 
                + ", mColumnNameEn=" + mColumnNameEn
                + ", mColumnNameBg=" + mColumnNameBg 
                + ", mIsShow=" + mIsShow 
                + ", m_intType="+m_intType +"]";
    }
    
}
