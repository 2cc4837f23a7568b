/*
 * Lazily builds one process-wide SQLite helper for a database named "COSDK" at version 1, using
 * the context held by COSDKSystem. When the database is first created it runs the login-record
 * table's create statement. On any version change, up or down, it drops and recreates that table,
 * so stored rows are discarded rather than migrated. SQL errors in these callbacks are printed and
 * swallowed.
 */
package com.tencent.cosdk.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.LoginRecordStore;

public class CosdkDatabaseHelper extends SQLiteOpenHelper {

	private static volatile CosdkDatabaseHelper instance;

	//non-publics
	private CosdkDatabaseHelper(Context context) {
		this(context, "COSDK", null, 1);
	}

	private CosdkDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Double-checked locking on the volatile field: the outer check skips the lock once the helper
	 * exists, and the inner check stops two threads that both saw null from each constructing one.
	 */
	public static CosdkDatabaseHelper getInstance() {
		if(null==instance) {
			synchronized (CosdkDatabaseHelper.class) {
				if(null==instance) {
					instance = new CosdkDatabaseHelper(COSDKSystem.getInstance().getContext());
				}
			}
		}
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		try{
			db.execSQL(LoginRecordStore.buildCreateTableSql());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.d("onDowngrade");
		// Downgrade reuses the upgrade path, so moving to a lower version also drops and recreates
		// the table instead of failing.
		onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.d("onUpgrade");
		try{
			db.execSQL(LoginRecordStore.buildDropTableSql());
			db.execSQL(LoginRecordStore.buildCreateTableSql());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
