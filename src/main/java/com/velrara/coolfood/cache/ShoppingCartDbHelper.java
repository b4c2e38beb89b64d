/*
 * Opens the app's SQLite database, which holds one shopping_cart table with a row per product: its
 * id, name, image URL, price, quantity, type, date, quota and update time. One helper built on the
 * application context is shared. Any version change, up or down, drops the table and recreates it
 * empty.
 */
package com.velrara.coolfood.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrara.coolfood.MyApplication;

public class ShoppingCartDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "coolfood.db";
	private static final int DATABASE_VERSION = 3;
	/**
	 * _id INTEGER PRIMARY KEY is an alias for SQLite's rowid, so it is filled in automatically
	 * when an insert leaves it out.
	 */
	private static final String CREATE_STATEMENT = 
			"CREATE TABLE shopping_cart " +
			"(" +
				"_id INTEGER PRIMARY KEY," +
				"product_id TEXT," +
				"product_name TEXT," +
				"product_image_url TEXT," +
				"product_price REAL," +
				"product_number INTEGER," +
				"product_type TEXT," +
				"product_date TEXT," +
				"product_quota INTEGER," +
				"update_time INTEGER " +
			")";
	
	private static ShoppingCartDbHelper instance;
	
	private ShoppingCartDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	public static ShoppingCartDbHelper getInstance() {
		if (instance == null) {
			synchronized (ShoppingCartDbHelper.class) {
				if (instance == null) {
					instance = new ShoppingCartDbHelper(MyApplication.getAppContext());
				}
			}
		}
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_STATEMENT);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS shopping_cart");
		onCreate(db);
	}
}
