/*
 * Describes an account by id and name and makes it Parcelable, so it can cross Android component
 * boundaries; writeToParcel and createFromParcel must handle the two strings in the same order.
 */
package com.talletia.iptvclient.android.baseclient.operation.login;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAccountsRsp implements Parcelable {
	/**
	 * Both fields start null, and Parcel's writeString and readString carry a null through a
	 * parcel unchanged.
	 */
	public String m_strAccountID = null;
	public String m_strName = null;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(m_strAccountID);
		dest.writeString(m_strName);
	}

	 // 必须创建一个类型为CREATOR 的变量，不然会报错
    public static final Creator<GetAccountsRsp> CREATOR = new Parcelable.Creator<GetAccountsRsp>() {
 
        @Override
        public GetAccountsRsp createFromParcel(Parcel source) {
        	// Reads fields in the order writeToParcel wrote them, account id first and then name;
        	// if either side's order changed, the values would swap.
        	GetAccountsRsp getAccountsRsp = new GetAccountsRsp();
        	getAccountsRsp.m_strAccountID = source.readString();
			getAccountsRsp.m_strName = source.readString();
            return getAccountsRsp;
        }
 
        @Override
        public GetAccountsRsp[] newArray(int size) {
            return new GetAccountsRsp[size];
        }
    };
}
