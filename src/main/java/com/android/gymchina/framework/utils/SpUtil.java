/*
 * Wraps SharedPreferences in three layers for String, long, boolean and int values. The def
 * methods pass no object, a null prefix and a synchronous save to the expand methods. These pick
 * the file through getSPName, build the key through getSPKey, then call the base methods. The base
 * methods open the named file, falling back to the application instance when the context is null,
 * and read or write one value per call. Each save opens its own editor, so saving several keys
 * makes one write per key.
 */
package com.android.gymchina.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.gymchina.framework.Constants;
import com.android.gymchina.framework.base.Application;

/**
 * SP工具
 */
public final class SpUtil {

    //----------  def  -------------------------------------------------------------------------
    public static final String DEF_SP_FILE_NAME = "def_sp_file";

    /**
     * The object argument is ignored, so every def and expand method shares the one
     * DEF_SP_FILE_NAME file. Keys from different callers can collide unless a prefix separates
     * them.
     */
    private static String getSPName(Object object){
        // The object may be null, as the def methods pass it, and it is never read.
        return DEF_SP_FILE_NAME;
    }

    /**
     * A prefix that StringUtil.isNull reports as empty leaves the key unchanged. Otherwise prefix
     * "user" with key "token" gives "user_token". Different pairs can still meet: "a_b" with "c"
     * and "a" with "b_c" both give "a_b_c".
     */
    private static String getSPKey(String preFix, String key){
        if (StringUtil.isNull(preFix)){
            return key;
        }else{
            // The separator comes from Constants.UNDER_LINE, so changing that constant makes every
            // value saved with a prefix readable only under a different key.
            return preFix + Constants.UNDER_LINE + key;
        }
    }

    /**
     * The def methods use no prefix, and every def save commits synchronously.
     */
    public static String getDefStringPrefs(Context context, String key, String defaultValue) {
        // Passes null for both object and prefix, so the key goes through getSPKey with a null
        // prefix.
        return getExpandStringPrefs(context, null, null, key, defaultValue);
    }

    /**
     * commit writes on the calling thread, so a call from the main thread waits for the disk.
     */
    public static void saveDefStringPrefs(Context context, String key, String value) {
        saveExpandStringPrefs(context, null, null, key, value, true);
    }

    public static long getDefLongPrefs(Context context, String key, long defaultValue) {
        return getExpandLongPrefs(context, null, null, key, defaultValue);
    }

    /**
     * Example: saveDefLongPrefs(ctx, "n", 5L) followed by getDefIntPrefs(ctx, "n", 0) throws
     * ClassCastException, because the stored value is a Long.
     */
    public static void saveDefLongPrefs(Context context, String key, long value) {
        saveExpandLongPrefs(context, null, null, key, value, true);
    }

    /**
     * The default is used only when the key is absent. A stored false comes back as false.
     */
    public static boolean getDefBooleanPrefs(Context context, String key, boolean defaultValue) {
        return getExpandBooleanPrefs(context, null, null, key, defaultValue);
    }

    public static void saveDefBooleanPrefs(Context context, String key, boolean value) {
        saveExpandBooleanPrefs(context, null, null, key, value, true);
    }

    public static int getDefIntPrefs(Context context, String key, int defaultValue) {
        return getExpandIntPrefs(context, null, null, key, defaultValue);
    }

    public static void saveDefIntPrefs(Context context, String key, int value) {
        saveExpandIntPrefs(context, null, null, key, value, true);
    }

    //----------  expand  ----------------------------------------------------------------------


    public static String getExpandStringPrefs(Context context, Object object, String preFix, String key, String defaultValue) {
        // Nothing is cached between calls: the file name and key are worked out again each time,
        // and the context is passed through as given.
        return getStringPrefs(context, getSPName(object), getSPKey(preFix, key), defaultValue);
    }

    /**
     * sync reaches the base method unchanged and chooses commit or apply there. The def methods
     * always pass true.
     */
    public static void saveExpandStringPrefs(Context context, Object object, String preFix, String key, String value, boolean sync) {
        saveStringPrefs(context, getSPName(object), getSPKey(preFix, key), value, sync);
    }

    public static long getExpandLongPrefs(Context context, Object object, String preFix, String key, long defaultValue) {
        return getLongPrefs(context, getSPName(object), getSPKey(preFix, key), defaultValue);
    }

    public static void saveExpandLongPrefs(Context context, Object object, String preFix, String key, long value, boolean sync) {
        saveLongPrefs(context, getSPName(object), getSPKey(preFix, key), value, sync);
    }

    public static boolean getExpandBooleanPrefs(Context context, Object object, String preFix, String key, boolean defaultValue) {
        return getBooleanPrefs(context, getSPName(object), getSPKey(preFix, key), defaultValue);
    }

    public static void saveExpandBooleanPrefs(Context context, Object object, String preFix, String key, boolean value, boolean sync) {
        saveBooleanPrefs(context, getSPName(object), getSPKey(preFix, key), value, sync);
    }

    public static int getExpandIntPrefs(Context context, Object object, String preFix, String key, int defaultValue) {
        return getIntPrefs(context, getSPName(object), getSPKey(preFix, key), defaultValue);
    }

    public static void saveExpandIntPrefs(Context context, Object object, String preFix, String key, int value, boolean sync) {
        saveIntPrefs(context, getSPName(object), getSPKey(preFix, key), value, sync);
    }


    //----------  base  ------------------------------------------------------------------------

    
    public static String getStringPrefs(Context context, String spFileName, String key,
                                        String defaultValue) {
        // A null context falls back to the application instance. Reading a key that was stored as
        // another type makes SharedPreferences throw ClassCastException. The same holds for every
        // getter below.
        Context context_;
        if (context != null) {
            context_ = context;
        } else {
            context_ = Application.getInstance();
        }
        // MODE_PRIVATE limits the file to this app. Any context of the app opens the same named
        // file, and the platform keeps it loaded after the first open, so later calls do not
        // reread the disk.
        SharedPreferences prefs = context_.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // Returns defaultValue only when the key is missing. A stored empty string is returned as
        // it is.
        return prefs.getString(key, defaultValue);
    }

    public static void saveStringPrefs(Context context, String spFileName, String key,
                                       String value, boolean sync) {
        Context context_;
        if (context != null) {
            context_ = context;
        } else {
            context_ = Application.getInstance();
        }
        SharedPreferences prefs = context_.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Putting a null value removes the key, so the next read returns the caller's default.
        editor.putString(key, value);
        // commit writes to disk on the calling thread and returns whether it succeeded, which is
        // ignored here. apply updates memory at once and writes in the background.
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    
    /**
     * Uses the same context fallback and file lookup as getStringPrefs. Only the typed read
     * differs.
     */
    public static long getLongPrefs(Context context, String spFileName, String key,
                                    long defaultValue) {
        Context context_;
        if (context != null) {
            context_ = context;
        } else {
            context_ = Application.getInstance();
        }
        SharedPreferences prefs = context_.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // A long default must be given, since the primitive cannot signal a missing key.
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Follows the same editor steps as saveStringPrefs, with a long value.
     */
    public static void saveLongPrefs(Context context, String spFileName, String key,
                                     long value, boolean sync) {
        Context context_;
        if (context != null) {
            context_ = context;
        } else {
            context_ = Application.getInstance();
        }
        SharedPreferences prefs = context_.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Unlike putString, a primitive cannot be null, so this always stores a value.
        editor.putLong(key, value);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    
    public static boolean getBooleanPrefs(Context context, String spFileName, String key,
                                          boolean defaultValue) {
        Context context_;
        if (context != null) {
            context_ = context;
        } else {
            context_ = Application.getInstance();
        }
        SharedPreferences prefs = context_.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // When the key is missing the default comes back, so the caller cannot tell that apart
        // from a stored value equal to the default.
        return prefs.getBoolean(key, defaultValue);
    }

    public static void saveBooleanPrefs(Context context, String spFileName, String key,
                                        boolean value, boolean sync) {
        Context context_;
        if (context != null) {
            context_ = context;
        } else {
            context_ = Application.getInstance();
        }
        SharedPreferences prefs = context_.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Storing true and then reading the same key with getIntPrefs throws ClassCastException.
        editor.putBoolean(key, value);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    
    public static int getIntPrefs(Context context, String spFileName, String key, int defaultValue) {
        Context context_;
        if (context != null) {
            context_ = context;
        } else {
            context_ = Application.getInstance();
        }
        SharedPreferences prefs = context_.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // Reads only an Integer entry. A value saved under this key with saveLongPrefs throws
        // rather than being narrowed.
        return prefs.getInt(key, defaultValue);
    }

    public static void saveIntPrefs(Context context, String spFileName, String key, int value, boolean sync) {
        Context context_;
        if (context != null) {
            context_ = context;
        } else {
            context_ = Application.getInstance();
        }
        SharedPreferences prefs = context_.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Saving an int over a key that held a String replaces it. The stored type is whatever the
        // last save used.
        editor.putInt(key, value);
        // With sync false, readers in this process see the new value at once, before it reaches
        // disk.
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

}
