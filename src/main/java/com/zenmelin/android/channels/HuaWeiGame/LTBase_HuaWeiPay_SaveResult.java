/*
 * Keeps Huawei in-app purchase results in a local SQLite table so they can be read back and
 * removed later. save turns a record into a row through compactValue, stamping it with the current
 * time. getSaveResult reads back the row with the latest stamp and rebuilds it with build, and
 * delete drops rows by order id. Each call opens its own SaveSQl helper and closes it before
 * returning.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.zenmelin.sdk.utils.Log.Logs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LTBase_HuaWeiPay_SaveResult {
	
	/** 数据库表名 **/
	public static final String TABLE_NAME = "huaweipay";

    private String inAppPurchaseData;
   
    private String inAppSignature;
    
    private String  orderId;
    
    /**
     * Ignored on save, because compactValue overwrites it with the moment of saving; after
     * getSaveResult it holds the stored stamp.
     */
    private String  updatetime;
    
    /** 常量 **/
	public class Columns implements BaseColumns {
		/**
		 * These strings serve both as SQL column names in SaveSQl.onCreate and as ContentValues
		 * keys, so renaming one without the other breaks inserts and reads.
		 */
		public static final String PURCHASEDATA = "inAppPurchaseData";
		public static final String SIGNATURE = "InAppSignature";
		public static final String ORDERID = "orderId";
		public static final String UPDATETIME = "updatetime";

		private Columns() {
		}
	}
	
    public String getInAppPurchaseData() {
		return inAppPurchaseData;
	}

	public void setInAppPurchaseData(String inAppPurchaseData) {
		this.inAppPurchaseData = inAppPurchaseData;
	}

	public String getInAppSignature() {
		return inAppSignature;
	}

	public void setInAppSignature(String inAppSignature) {
		this.inAppSignature = inAppSignature;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public static void save(Context context,LTBase_HuaWeiPay_SaveResult msg){
    	SaveSQl sql = new SaveSQl(context);
		Cursor cursor = null;
		SQLiteDatabase database = sql.getReadableDatabase();
		try {
		
			StringBuffer sbSQL = new StringBuffer();
			sbSQL.append("select * from ").append(TABLE_NAME);
			cursor = database.rawQuery(sbSQL.toString(), null);
			
			// All four columns are NOT NULL, so a record with a null order id, purchase data or
			// signature is not stored. SQLiteDatabase.insert reports this by returning -1 rather
			// than throwing, and save does not pass that value on.
			database.insert(TABLE_NAME, null, compactValue(msg));
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
			sql.close();
		}
    }
    
    /** 赋值 **/
	public static ContentValues compactValue(LTBase_HuaWeiPay_SaveResult msg) {
		
		ContentValues values = new ContentValues();
		values.put(Columns.ORDERID, msg.getOrderId());
		values.put(Columns.PURCHASEDATA, msg.getInAppPurchaseData());
		values.put(Columns.SIGNATURE, msg.getInAppSignature());
		values.put(Columns.UPDATETIME, msg.getUpdatetime());
		
		// This second put replaces the updatetime taken from msg, so the stored time is always the
		// moment of saving. It uses the 24-hour "yyyy-MM-dd HH:mm:ss" pattern in the default time
		// zone, so the text sort in getSaveResult follows the time of day.
		values.put(Columns.UPDATETIME, new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format(new Date()));
		return values;
	}
    
	/**
	 * The table has no unique key, so saving the same order id twice gives two rows, and this
	 * removes every one of them.
	 */
	public static void delete(Context context,String orderid){
		Logs.i("LTBaseSDKLog", "delete orderid = " + orderid);
		SaveSQl sql = new SaveSQl(context);
		SQLiteDatabase database = sql.getWritableDatabase();
		int deleted = 0;
		// A null id deletes nothing; the database and helper are still closed.
		if (orderid != null) {
			deleted = database.delete(TABLE_NAME, Columns.ORDERID + " = ?", new String[]{orderid});
			Logs.i("LTBaseSDKLog", "delete deleteflag = " + deleted);
		}
		
		database.close();
		
		sql.close();
	}
	
	/**
	 * Returns only the newest record, or null when the table is empty.
	 */
	public static LTBase_HuaWeiPay_SaveResult getSaveResult(Context context){
		
		LTBase_HuaWeiPay_SaveResult msg = null;
		
		SaveSQl sql = new SaveSQl(context);
		Cursor cursor = null;
		
		// 排序
		try {
			SQLiteDatabase database = sql.getReadableDatabase();
			StringBuffer sbSQL = new StringBuffer();
			// Stamps such as "2024-01-02 09:05:00" sort correctly as text because every field is
			// zero-padded and ordered from year down to second.
			sbSQL.append("select * from ").append(TABLE_NAME).append(" order by ")
					.append(Columns.UPDATETIME).append(" desc ");
			cursor = database.rawQuery(sbSQL.toString(), null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					msg = build(cursor);
				}
			}
			// This close sits inside the try, so if the query throws, only the cursor and the
			// helper are closed in finally.
			database.close();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			sql.close();
		}
		
		return msg;
	}
	
    /** 转object **/
	public static LTBase_HuaWeiPay_SaveResult build(Cursor cursor) {

		// getColumnIndex returns -1 for a missing column, and getString would then fail, so the
		// cursor must come from a select over all four columns, as in getSaveResult.
		int purchaseDataIndex = cursor
				.getColumnIndex(Columns.PURCHASEDATA);
		int signatureIndex = cursor
				.getColumnIndex(Columns.SIGNATURE);
		int orderindex = cursor.getColumnIndex(Columns.ORDERID);
		int updateindex = cursor.getColumnIndex(Columns.UPDATETIME);
		
		LTBase_HuaWeiPay_SaveResult msg = new LTBase_HuaWeiPay_SaveResult();

        msg.setInAppPurchaseData(cursor.getString(purchaseDataIndex));
        msg.setInAppSignature(cursor.getString(signatureIndex));
        msg.setOrderId(cursor.getString(orderindex));
        msg.setUpdatetime(cursor.getString(updateindex));
		
		return msg;
	}
	
	public static class SaveSQl extends SQLiteOpenHelper{

		/**
		 * Resolves to "ltbase_huaweipay.db".
		 */
		private static final String DATABASE_NAME = "ltbase_" + TABLE_NAME + ".db";
		/**
		 * Raising this number runs onUpgrade, which drops the table and every unconsumed purchase
		 * row stored in it.
		 */
		private static final int DATABASE_VERSION = 3;

		public SaveSQl(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		public SaveSQl(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "";
			// If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
			// transaction back.
			db.beginTransaction();
			try {
				
				StringBuilder create_str = new StringBuilder("");
				create_str.append("create table if not exists ");
				create_str.append(TABLE_NAME);
				create_str.append("(");
				
				create_str.append(Columns.ORDERID);
				create_str.append(" text not null,");
				
				create_str.append(Columns.PURCHASEDATA);
				create_str.append(" text not null,");
				
				create_str.append(Columns.SIGNATURE);
				create_str.append(" text not null,");
				
				create_str.append(Columns.UPDATETIME);
				create_str.append(" text not null");
				create_str.append(");");
				sql = create_str.toString();
				Logs.i("LTBaseSDKLog", " ===     "+sql);
				// 建表
				db.execSQL(sql);

				db.setTransactionSuccessful();

			} finally {
				db.endTransaction();
			}
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
