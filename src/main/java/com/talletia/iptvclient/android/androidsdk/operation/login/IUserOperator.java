/*
 * Contract for the store of users remembered on the device: select returns the newest first,
 * saveOrUpdate keys on the user name, and delete takes the id that select reported.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login;

import com.talletia.iptvclient.android.androidsdk.operation.login.bean.User;

import java.util.List;

/**
 * The users remembered on this device, the last one logged in first.
 */
public interface IUserOperator
{
	/**
	 * @param strUserName the user to read, or null for all of them
	 */
	List<User> select(String strUserName);

	/**
	 * Stores the user, replacing the stored one of the same name.
	 */
	void saveOrUpdate(User user);

	void delete(int iId);
}
