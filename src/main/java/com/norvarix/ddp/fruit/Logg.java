/*
 * Sends debug, verbose and error messages to Android's log under one fixed tag, so they can be
 * filtered together.
 */
package com.norvarix.ddp.fruit;

import android.util.Log;

public class Logg {
    private static final String TAG = "Tiger";
    
    public static void d(String s){
        Log.d(TAG, s);
    }
    
    public static void v(String s){
        Log.v(TAG, s);
    }
    
    public static void e(String s){
        Log.e(TAG, s);
    }
    
    public static void e(Exception e){
        Log.e(TAG, e.toString());
    }
}
