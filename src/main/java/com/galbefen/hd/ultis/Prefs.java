/*
 * Wraps one private SharedPreferences file, named by UtilsX, with typed getters and setters for
 * strings, integers and booleans. Each setter comes in two forms: the plain one writes with
 * commit() and returns whether the write succeeded, while the Async one writes with apply() and
 * returns at once.
 */
package com.galbefen.hd.ultis;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    SharedPreferences prefs;

    public Prefs(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app, and every Prefs built from any Context opens
        // the same file because the name is fixed.
        prefs = context.getSharedPreferences(
                UtilsX.MONSTER_SDK_DATA_STORED_KEY, Context.MODE_PRIVATE);
    }

    public String getString(String key,String value){
        return  prefs.getString(key,value);
    }
    public Boolean getBoolean(String key,Boolean value){
        return prefs.getBoolean(key,value);
    }
    /**
     * The default is unboxed, so a null default throws NullPointerException; the same holds for
     * getBoolean and for the Integer and Boolean setters.
     */
    public Integer getInteger(String key,Integer value){
        return  prefs.getInt(key,value);
    }

    public boolean setString(String key, String value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread and returns false if the write
        // failed.
        return editor.commit();
    }

    /***
     * Save cache = string async task, no return
     * @param key key
     * @param value value
     */
    public void setStringAsync(String key, String value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public boolean setInteger(String key, Integer value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /***
     * Save cache = int async task, no return
     * @param key key
     * @param value value
     */
    public void setIntegerAsync(String key, Integer value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public boolean setBoolean(String key, Boolean value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /***
     * Save cache = boolean async task, no return
     * @param key key
     * @param value value
     */
    public void setBooleanAsync(String key, Boolean value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    private Context context;
}
