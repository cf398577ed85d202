/*
 * Keeps remembered users in one SQLite table through SQLiteOpenHelper, which creates the table on
 * first open. Each public method opens the database, runs one query, insert or delete, and closes
 * it again, so no connection is held between calls. Ordering by id is what makes the newest save
 * come first.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.login.IUserOperator;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The remembered users, kept in a SQLite table of the application: one row per user name. A save
 * replaces the row of that name, so the user saved last has the highest id and is read first.
 */
public class UserOperatorImpl extends SQLiteOpenHelper implements IUserOperator
{
	private static final String LOG_TAG = UserOperatorImpl.class.getSimpleName();
	private static final String DB_NAME = "user.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_USER = "user";
	/**
	 * The order matters: select reads the cursor columns by index 0 to 3 in exactly this order.
	 */
	private static final String[] COLUMNS = {"id", "username", "passwd", "logintime"};

	public UserOperatorImpl(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// UNIQUE on username is what lets a save replace a row; AUTOINCREMENT keeps ids rising
		// even after the highest row is deleted.
		db.execSQL("CREATE TABLE " + TABLE_USER
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT UNIQUE, passwd TEXT, logintime TEXT)");
	}

	/**
	 * Nothing runs here, so raising DB_VERSION alone leaves the old table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int iOldVersion, int iNewVersion)
	{
		// only version 1 exists
	}

	@Override
	public List<User> select(String strUserName)
	{
		List<User> listUsers = new ArrayList<User>();
		SQLiteDatabase db = getReadableDatabase();
		// With a name, the UNIQUE column yields at most one row; null asks for every row.
		Cursor cursor = (strUserName == null)
				? db.query(TABLE_USER, COLUMNS, null, null, null, null, "id DESC")
				: db.query(TABLE_USER, COLUMNS, "username=?", new String[] {strUserName}, null, null, "id DESC");
		while (cursor.moveToNext())
		{
			User user = new User();
			user.setId(cursor.getInt(0));
			user.setUserName(cursor.getString(1));
			user.setPasswd(cursor.getString(2));
			user.setLoginTime(cursor.getString(3));
			listUsers.add(user);
		}
		cursor.close();
		db.close();
		return listUsers;
	}

	@Override
	public void saveOrUpdate(User user)
	{
		LogEx.d(LOG_TAG, "save user " + user.getUserName());
		ContentValues values = new ContentValues();
		values.put("username", user.getUserName());
		values.put("passwd", user.getPasswd());
		values.put("logintime", user.getLoginTime());
		SQLiteDatabase db = getWritableDatabase();
		// On a name clash SQLite deletes the old row and inserts a new one, so the user gets a
		// fresh, highest id; the id in the User object is ignored. Null names never clash, since
		// SQLite lets them repeat.
		db.insertWithOnConflict(TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}

	@Override
	public void delete(int iId)
	{
		LogEx.d(LOG_TAG, "delete user " + iId);
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_USER, "id=?", new String[] {Integer.toString(iId)});
		db.close();
	}
}
