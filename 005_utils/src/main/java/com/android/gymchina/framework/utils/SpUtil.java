package com.android.gymchina.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.gymchina.framework.base.Application;

public final class SpUtil {

    public static final String DEF_SP_FILE_NAME = "def_sp_file";//默认文件存储名称

    /**
     * The object argument is ignored. Every Def and Expand method shares the single file
     * DEF_SP_FILE_NAME.
     */
    private static String getSPName(Object object){
        return DEF_SP_FILE_NAME;
    }

    /**
     * For example, prefix "user" and key "token" give "user_token". When StringUtil.isNull reports
     * the prefix null, the key is used unchanged.
     */
    private static String getSPKey(String preFix , String key){
        if(StringUtil.isNull(preFix)){
            return key;
        }
        return preFix + "_" + key;
    }

    public static String getDefStringPrefs(Context context,String key,String defaultValue){
        // Def methods pass no prefix, so the key is stored exactly as given.
        return getExpandStringPrefs(context,null,null,key,defaultValue);
    }

    public static void saveDefStringPrefs(Context context,String key,String value){
        // Def savers always commit synchronously, blocking until the write is done.
        saveExpandStringPrefs(context,null,null,key,value, true);
    }

    public static long getDefLongPrefs(Context context,String key,long defaultValue){
        return getExpandLongPrefs(context,null,null,key,defaultValue);
    }

    public static void saveDefLongPrefs(Context context,String key,long value){
        saveExpandLongPrefs(context,null,null,key,value, true);
    }

    public static boolean getDefBooleanPrefs(Context context,String key,boolean defaultValue){
        return getExpandBooleanPrefs(context,null,null,key,defaultValue);
    }

    public static void saveDefBooleanPrefs(Context context,String key,boolean value){
        saveExpandBooleanPrefs(context,null,null,key,value, true);
    }
    public static int getDefIntPrefs(Context context,String key,int defaultValue){
        return getExpandIntPrefs(context,null,null,key,defaultValue);
    }

    public static void saveDefIntPrefs(Context context,String key,int value){
        saveExpandIntPrefs(context,null,null,key,value, true);
    }

    public static String getExpandStringPrefs(Context context, Object object,String preFix,
                                              String key, String defaultValue){
        return getStringPrefs(context,getSPName(object),getSPKey(preFix,key),defaultValue);
    }

    public static void saveExpandStringPrefs(Context context, Object object,String preFix,
                                             String key, String value, boolean sync){
        saveStringPrefs(context,getSPName(object),getSPKey(preFix,key),value, sync);
    }


    public static long getExpandLongPrefs(Context context, Object object,String preFix,
                                          String key, long defaultValue){
        return getLongPrefs(context,getSPName(object),getSPKey(preFix,key),defaultValue);
    }

    public static void saveExpandLongPrefs(Context context, Object object,String preFix,
                                           String key, long value, boolean sync){
        saveLongPrefs(context,getSPName(object),getSPKey(preFix,key),value, sync);
    }

    public static boolean getExpandBooleanPrefs(Context context, Object object,String preFix,
                                                String key, boolean defaultValue){
        return getBooleanPrefs(context,getSPName(object),getSPKey(preFix,key),defaultValue);
    }

    public static void saveExpandBooleanPrefs(Context context, Object object,String preFix,
                                              String key, boolean value, boolean sync){
        saveBooleanPrefs(context,getSPName(object),getSPKey(preFix,key),value, sync);
    }


    public static int getExpandIntPrefs(Context context, Object object,String preFix,
                                              String key, int defaultValue){
        return getIntPrefs(context,getSPName(object),getSPKey(preFix,key),defaultValue);
    }

    public static void saveExpandIntPrefs(Context context, Object object,String preFix,
                                             String  key, int value, boolean sync){
        saveIntPrefs(context,getSPName(object),getSPKey(preFix,key),value, sync);
    }



    /**
     *  获取字符串存储信息
     */
    public static String getStringPrefs(Context context, String spFileName,
                                        String key, String defaultValue){

        // A null context falls back to the application context. The same holds in every getter and
        // saver below.
        if(context == null){
            context = Application.instance();
        }

        SharedPreferences preferences = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);
        // Reading a key that was stored with a different type makes SharedPreferences throw
        // ClassCastException. This applies to all typed getters here.
        return preferences.getString(key, defaultValue);
    }

    /**
     *  存储字符串
     */
    public static void saveStringPrefs(Context context, String spFileName, String key, String value, boolean sync){

        if(context == null){
            context = Application.instance();
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes on the calling thread and blocks. apply updates memory at once and writes
        // to disk in the background.
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     *  获取long存储信息
     */
    public static long getLongPrefs(Context context, String spFileName,
                                    String key, long defaultValue){

        if(context == null){
            context = Application.instance();
        }
        SharedPreferences preferences = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    /**
     *  存储long类型
     */
    public static void saveLongPrefs(Context context, String spFileName, String key, long value, boolean sync){

        if(context == null){
            context = Application.instance();
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     *  获取boolean存储信息
     */
    public static boolean getBooleanPrefs(Context context, String spFileName, String key, boolean defaultValue){

        if(context == null){
            context = Application.instance();
        }

        SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     *  存储boolean类型
     */
    public static void saveBooleanPrefs(Context context, String spFileName, String key, boolean value, boolean sync){

        if(context == null){
            context = Application.instance();
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     *  获取int信息
     */
    public static int getIntPrefs(Context context, String spFileName, String key, int defaultValue){

        if(context == null){
            context = Application.instance();
        }

        SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    /**
     *  存储int类型
     */
    public static void saveIntPrefs(Context context,String spFileName, String key, int value, boolean sync){

        if(context == null){
            context = Application.instance();
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }


}
