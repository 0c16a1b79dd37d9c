/*
 * Owns the SQLite "record" table that stores dated level and score entries, exposed through one
 * shared helper. getInstance creates that helper lazily on the application context under
 * Const.TIGER_FRUIT_DB_NAME. addRecord inserts one row, and getRecordListFromDB returns the top
 * rows by score as Record objects. Each of these two methods opens the database, does its work,
 * then closes it, keeping the handle in the db field between those steps.
 */
package com.norvarix.ddp.fruit.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvarix.ddp.fruit.Logg;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
	
	private SQLiteDatabase db = null;
	private static DBHelper instance = null;
	
	private static final int DB_VERSION = 1;
	
	
	
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
		super(context, name, cursorFactory, version);
		// Every constructor overwrites the static instance, so getInstance returns whichever
		// helper was built most recently.
		instance = this;
	}
	public DBHelper(Context context,String name) {
		this(context,name,null,DB_VERSION);
	}
	
	public DBHelper(Context context,String name,int version) {
		this(context,name,null,version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("oncreate.............................");
		// "id Integer primary key" makes id an alias of the rowid, so SQLite assigns it whenever
		// an insert omits it.
		String sql = "create table record(id Integer primary key,date text,level Integer,score Integer);";
		db.execSQL(sql);
	}
	
	public static DBHelper getInstance(Context context){
		if(instance == null){
			// The application context keeps the static helper from holding on to the caller's own
			// context.
			instance = new DBHelper(context.getApplicationContext(),Const.TIGER_FRUIT_DB_NAME);
		}
		return instance;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int fromVersion, int currentVersion) {
		//非必须实现
	}
	
	public ArrayList<Record> getRecordListFromDB(){
		Logg.d("getRecordListFromDB");
		ArrayList<Record> lists = new ArrayList<Record>();
		db = getReadableDatabase();
		Cursor c = null;
		try{
			// Sorted by score from highest down and limited to "10", so at most ten rows come
			// back, such as the best ten of fifty stored games. If the query throws, an empty list
			// is returned.
			c = db.query(Const.TABLE_NAME, null, null, null, null, null, Const.SCORE + " DESC","10");
		}catch(Exception e){
			return lists;
		}
		
		// A null cursor and an empty result both lead to the empty list, after whatever is open
		// has been closed.
		if(c != null && c.getCount() != 0){
			while(c.moveToNext()){
				Record r = new Record();
				
				r.setId(c.getInt(c.getColumnIndex(Const.ID)));
				r.setDate(c.getString(c.getColumnIndex(Const.DATE)));
				r.setScore(c.getInt(c.getColumnIndex(Const.SCORE)));
				r.setLevel(c.getInt(c.getColumnIndex(Const.LEVEL)));
				r.print();
				lists.add(r);
			}
			c.close();
			// The database is closed after every read; the next call reopens it through
			// getReadableDatabase.
			db.close();
			return lists;
		}else{
			if(c != null){
				c.close();
			}
			db.close();
			return lists;
		}
	}
	
	public void addRecord(Record record){
		Logg.d("addRecord");
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Const.DATE, record.getDate());
		values.put(Const.SCORE, record.getScore());
		values.put(Const.LEVEL, record.getLevel());
		// No id is put into values, so SQLite assigns the next rowid; ID only serves as the
		// nullColumnHack column.
		db.insert(Const.TABLE_NAME, Const.ID, values);
		db.close();
	}
}
