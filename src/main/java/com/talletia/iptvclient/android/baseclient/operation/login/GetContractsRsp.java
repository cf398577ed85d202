/*
 * Describes a contract by id and name, with Parcelable support mirroring the account response: the
 * id is written and read before the name.
 */
package com.talletia.iptvclient.android.baseclient.operation.login;

import android.os.Parcel;
import android.os.Parcelable;

public class GetContractsRsp implements Parcelable {
	public String m_strContractID = "";

	public String m_strName = "";

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(m_strContractID);
		dest.writeString(m_strName);
	}

	// 必须创建一个类型为CREATOR 的变量，不然会报错
	public static final Creator<GetContractsRsp> CREATOR = new Parcelable.Creator<GetContractsRsp>() {

		@Override
		public GetContractsRsp createFromParcel(Parcel source) {
			// Creates a default instance and overwrites both fields from the parcel, so the
			// empty-string defaults never survive unmarshalling.
			GetContractsRsp getContractsRsp = new GetContractsRsp();
			getContractsRsp.m_strContractID = source.readString();
			getContractsRsp.m_strName = source.readString();
			return getContractsRsp;
		}

		@Override
		public GetContractsRsp[] newArray(int size) {
			// Returns an array of null slots of the requested size, as the Parcelable.Creator
			// contract expects.
			return new GetContractsRsp[size];
		}
	};
}
