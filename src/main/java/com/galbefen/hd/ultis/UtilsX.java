/*
 * Holds the file name that Prefs passes to getSharedPreferences.
 */
package com.galbefen.hd.ultis;

public class UtilsX {

    public static final String MONSTER_SDK_DATA_STORED_KEY =  "launcherx_free";
}
