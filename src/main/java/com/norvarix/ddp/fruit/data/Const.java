/*
 * Holds the shared names for the score database (file, table and column names), a vibration
 * duration, an ad ID, and two context-based helpers. getVersionName reads the installed version
 * name, falling back to a default when the package lookup fails. isShowAdmob keeps a per-version
 * launch counter in SharedPreferences and answers true only once that counter has passed a
 * threshold.
 */
package com.norvarix.ddp.fruit.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

public class Const {
	
	
	/**
	 * Not final, unlike the column names; DBHelper.getInstance opens the database under this name.
	 */
	public static String TIGER_FRUIT_DB_NAME = "Tiger_Fruit_Db";

 
	public  final static String TABLE_NAME 	= "record";
	/**
	 * These column names must match the create statement in DBHelper.onCreate, since queries and
	 * inserts use them.
	 */
	public  final static String ID 			= "id";			//INTEGER
	public  final static String DATE		= "date";		//TEXT
	public  final static String LEVEL 		= "level";		//INTEGER
	public  final static String SCORE 		= "score";		//INTEGER
	
	
	public static final long VIB_TIME = 50;
	
    //Admob
    public static final String Admob_AdviewId = "YOUR_ADMOB_PUBLISHER_ID";
    

    public static String getVersionName(Context context) {
        PackageInfo packInfo = null;
        try {
            packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned unchanged when getPackageInfo throws, so callers always get a non-null string
        // unless versionName itself is null.
        String verName = "1.0.0";
        if (packInfo != null) {
            verName = packInfo.versionName;
        }
        return verName;
    }

    public static boolean isShowAdmob(Context context) {
        boolean showAdmob = false;

        String KEY_PREF_COUNTER = "com.norvarix.start.counter";
        String KEY_TIMER = "com.norvarix.start.time";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            int ver = info.versionCode;
            // The preferences file is named per versionCode, so the counter starts again from zero
            // after each update; if the lookup fails, the fixed default name is used.
            KEY_PREF_COUNTER = context.getPackageName() + ".counter_" + ver;
        } catch (Exception e) {
            // keep the default preferences name
        }
        SharedPreferences user_preferences = context.getSharedPreferences(
                KEY_PREF_COUNTER, Context.MODE_PRIVATE);

        if (user_preferences != null) {
            int MAX_TIMER = 5;

            int timer = user_preferences.getInt(KEY_TIMER, 0);
            // The counter goes 0 through 5 on the first six calls, which return false and
            // increment it; from the seventh call on it is 6, so the method returns true and stops
            // writing.
            if (timer > MAX_TIMER) {
                showAdmob = true;
            } else {
                user_preferences.edit().putInt(KEY_TIMER, timer + 1).commit();
            }
        }
        return showAdmob;
    }
}
