package com.talletia.iptvclient.android.androidsdk.operation.common;

import java.util.List;

/** 提供重新获取数据方法*/
public interface IQueryData
{
	/**
	 * 重新获取数据方法
	 * @param pageMore 翻页参数
	 * @return 错误码
	 */
	public int requery(int pageMore);
	
	/** 获取总页*/
	public int getTotalPage();
	
	/** 获取当前页*/
	public int getCurPage();
	
	/**
	 * 获取待展示的列表
	 * @return 待展示的列表
	 */
	public List<Object> getShowList();
}
