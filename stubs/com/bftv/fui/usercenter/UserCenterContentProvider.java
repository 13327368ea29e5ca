/*
 * Stand-in for the Bftv user centre, a host program that is not rebuilt here: its content provider
 * (authority com.bftv.fui.usercenter.content.provider.UserCenterContentProvider, path query/baseInfo)
 * answers the box's signed-in account as one row of uid, user_name, sex, nick_name, avatar, email,
 * age, mobile, area and birthday, or no row when nobody is signed in. The account is the one a run
 * gives with setAccount; it is signed in from the start or only once the third-login screen
 * (ThirdLoginActivity) has been through.
 */
package com.bftv.fui.usercenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class UserCenterContentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.bftv.fui.usercenter.content.provider.UserCenterContentProvider";
	static final String[] COLUMNS = { "uid", "user_name", "sex", "nick_name", "avatar", "email", "age",
			"mobile", "area", "birthday" };

	/** The box's account (values in COLUMNS order), or null. */
	static String[] account;
	static boolean signedIn;

	/** The box's account: uid, user name and mobile; signedIn false leaves it to the third-login screen. */
	public static synchronized void setAccount(String uid, String userName, String mobile, boolean signedIn) {
		account = uid == null ? null : new String[] { uid, userName, "1", userName, "", "", "", mobile, "", "" };
		UserCenterContentProvider.signedIn = uid != null && signedIn;
	}

	static synchronized String[] signedInAccount() {
		return signedIn ? account : null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		String[] row = signedInAccount();
		if ("/query/baseInfo".equals(uri.getPath()) && row != null) {
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
