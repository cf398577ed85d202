/*
 * Plain holder of the values a WatchBtn shows and checks on click. The setters store values
 * without checks, and WatchBtn reads them only when setBtnInfo or performClick runs.
 */
package com.talletia.iptvclient.android.baseclient.ui;

/**
 * What a WatchBtn shows for one title, filled from its authorization and detail data by
 * IPTVClientUtil.getBtnInfo.
 */
public class WatchBtnInfo
{
	// 是否已鉴权通过
	private boolean m_bAuthStat = false;

	// 按钮是否可点击
	private boolean m_bClick = false;

	// 按钮背景资源ID
	private int m_iBackgroundid = 0;

	// 按钮状态
	private int m_iBtnStat = 0;

	// 进度条位置
	private int m_iProgbarPosition = 0;

	// 进度条状态
	private int m_iProgbarStat = 0;

	// 提示文字状态
	private int m_iTxtInfoStat = 0;

	// 提示文字
	private String m_strTxtInfo = null;

	// 按钮名称
	private String m_strBtnName = null;

	// 订购类型 (see PurchaseType)
	private String m_strPurchaseType = null;

	// 点击时的提示信息
	private String m_strClickMsg = null;

	/**
	 * False, the default, makes a clickable WatchBtn tell its auth-fail listeners instead of its
	 * OnClickListener.
	 */
	public boolean isAuthStat()
	{
		return m_bAuthStat;
	}

	public void setAuthStat(boolean bAuthStat)
	{
		m_bAuthStat = bAuthStat;
	}

	/**
	 * False, the default, makes WatchBtn unclickable and makes performClick return false.
	 */
	public boolean isClick()
	{
		return m_bClick;
	}

	public void setClick(boolean bClick)
	{
		m_bClick = bClick;
	}

	/**
	 * 0, the default, leaves the button's current background.
	 */
	public int getBackgroundid()
	{
		return m_iBackgroundid;
	}

	public void setBackgroundid(int iBackgroundid)
	{
		m_iBackgroundid = iBackgroundid;
	}

	/**
	 * Used as the View visibility of the whole button; the default 0 is View.VISIBLE.
	 */
	public int getBtnStat()
	{
		return m_iBtnStat;
	}

	public void setBtnStat(int iBtnStat)
	{
		m_iBtnStat = iBtnStat;
	}

	/**
	 * Given to ProgressBar.setProgress.
	 */
	public int getProgbarPosition()
	{
		return m_iProgbarPosition;
	}

	public void setProgbarPosition(int iProgbarPosition)
	{
		m_iProgbarPosition = iProgbarPosition;
	}

	/**
	 * Visibility of the progress bar, used like getBtnStat; 0 shows it.
	 */
	public int getProgbarStat()
	{
		return m_iProgbarStat;
	}

	public void setProgbarStat(int iProgbarStat)
	{
		m_iProgbarStat = iProgbarStat;
	}

	/**
	 * Visibility of the remaining-time text, used like getBtnStat.
	 */
	public int getTxtInfoStat()
	{
		return m_iTxtInfoStat;
	}

	public void setTxtInfoStat(int iTxtInfoStat)
	{
		m_iTxtInfoStat = iTxtInfoStat;
	}

	public String getTxtInfo()
	{
		return m_strTxtInfo;
	}

	public void setTxtInfo(String strTxtInfo)
	{
		m_strTxtInfo = strTxtInfo;
	}

	public String getBtnName()
	{
		return m_strBtnName;
	}

	public void setBtnName(String strBtnName)
	{
		m_strBtnName = strBtnName;
	}

	public String getPurchaseType()
	{
		return m_strPurchaseType;
	}

	public void setPurchaseType(String strPurchaseType)
	{
		m_strPurchaseType = strPurchaseType;
	}

	public String getClickMsg()
	{
		return m_strClickMsg;
	}

	public void setClickMsg(String strClickMsg)
	{
		m_strClickMsg = strClickMsg;
	}
}
