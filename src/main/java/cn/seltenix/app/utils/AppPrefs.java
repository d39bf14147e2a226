/*
 * Reads and writes settings in two private SharedPreferences files, "app" and the H5 file, through
 * whatever context DeviceUtils supplies, and does nothing or returns a default when there is none.
 * The writers store every value as a string, so the typed getters first try the native type and
 * then fall back to parsing a string. Keys to wipe on logout are kept as a comma-joined list under
 * a reserved key in each file. clearAppLogoutKeys and clearH5LogoutKeys delete the listed keys,
 * and clearAllLogoutKeys then drops the lists, so it has to run last. A last known
 * latitude/longitude is kept both in prefs and in a static cache.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 应用SharedPreferences 轻量化存储工具
 */

public class AppPrefs {
    /**
     * Six fixed decimals with US symbols, so the separator is always a dot and never a comma that
     * would clash with the lat,lng join; 31.2304 is stored as "31.230400".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
    /**
     * Null means not loaded yet, an empty array means prefs were read and held nothing, and two
     * entries are a known latitude and longitude.
     */
    private static double[] location = null;//纬度,经度

    /** H5使用的SharedPreferences文件名 */
    private static final String H5_PREF_FILE_NAME = "app_h5";
    /**
     * Reserved key, used in both files, whose value is the comma-separated list of keys to delete
     * on logout.
     */
    private static final String LOGOUT_CLEAN_PREF_KEYS = "logout_clean_keys";


    /**
     * Returns 0 when there is no context or the value can't be read or parsed, but an absent key
     * yields -1 from the first read, since -1 is the getInt default here.
     */
    public static int getIntPrefOrZero(String key)
    {
        Context activity = DeviceUtils.getCurrentContext();
        if(activity == null) return 0;
        SharedPreferences pref = activity.getSharedPreferences("app",activity.MODE_PRIVATE);
        try
        {
            // getInt throws ClassCastException for a value stored as a string, as putPref always
            // does; the catch hands that case to the string parse below.
            return pref.getInt(key,-1);
        }catch (Exception e){}
        try
        {
            String string = pref.getString(key, "");
            if (string != null && string.length()>0) {
                try {
                    return Integer.parseInt(string);
                }catch (Exception ex) {}
            }
        }catch (Exception e){}
        return 0;
    }

    /**
     * Same two-step read as getIntPrefOrZero, but an absent key, a missing context or unparsable
     * text all return defaultValue.
     */
    public static int getIntPref(String key,int defaultValue)
    {
        Context activity = DeviceUtils.getCurrentContext();
        if(activity == null) return defaultValue;
        SharedPreferences pref = activity.getSharedPreferences("app",activity.MODE_PRIVATE);
        try
        {
            return pref.getInt(key, defaultValue);
        }catch (Exception e){}
        try {
            String string = pref.getString(key, "");
            if (string != null && string.length()>0) {
                try {
                    return Integer.parseInt(string);
                }catch (Exception ex) {}
            }
        }catch (Exception e){}
        return defaultValue;
    }

    /**
     * Returns a boxed Long so that a missing context or unparsable text can give null; an absent
     * key still returns -1.
     */
    public static Long getLongPref(String key)
    {
        Context activity = DeviceUtils.getCurrentContext();
        if(activity == null) return null;
        SharedPreferences pref = activity.getSharedPreferences("app",activity.MODE_PRIVATE);
        try
        {
            return pref.getLong(key,-1);
        }catch (Exception e){}
        try
        {
            String string = pref.getString(key, "");
            if (string != null && string.length()>0) {
                try {
                    return Long.parseLong(string);
                }catch (Exception ex) {}
            }
        }catch (Exception e){}
        return null;
    }

    /**
     * The string fallback uses Boolean.valueOf, which is true only for "true" in any case, so "1"
     * or "yes" read as false.
     */
    public static boolean getBoolPref(String key)
    {
        Context activity = DeviceUtils.getCurrentContext();
        if(activity == null) return false;
        SharedPreferences pref = activity.getSharedPreferences("app",activity.MODE_PRIVATE);
        try
        {
            return pref.getBoolean(key,false);
        }catch (Exception e){}
        try
        {
            String string = pref.getString(key, "");
            if (string != null && string.length()>0) {
                try {
                    return Boolean.valueOf(string);
                }catch (Exception ex) {}
            }
        }catch (Exception e){}
        return false;
    }

    /**
     * Falls back to DeviceUtils.getActivity instead of getCurrentContext, and returns "" for a
     * missing key or context.
     */
    public static String getStringPref(Context activity,String key)
    {
        if(activity==null){
            activity =  DeviceUtils.getActivity();
        }
        if(activity==null) return "";
        SharedPreferences pref = activity.getSharedPreferences("app",activity.MODE_PRIVATE);
        return pref.getString(key,"");
    }


    public static void removePref(Context activity,String key)
    {
        if(activity==null){
            activity =  DeviceUtils.getActivity();
        }
        if(activity==null) return;
        SharedPreferences pref = activity.getSharedPreferences("app",activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.commit();
    }





    /**
     * Writes to the H5 file; a null value is put as a null string, which SharedPreferences treats
     * as removing the key.
     */
    public static void putH5Pref(String key, Object value)
    {
        Context activity = DeviceUtils.getCurrentContext();
        if(activity == null) return;
        SharedPreferences pref = activity.getSharedPreferences(H5_PREF_FILE_NAME,activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String v = value!=null?value.toString():null;
        editor.putString(key,v);
        editor.commit();
    }

    public static String getH5StringPref(String key)
    {
        Context activity = DeviceUtils.getCurrentContext();
        if(activity == null) return "";
        SharedPreferences pref = activity.getSharedPreferences(H5_PREF_FILE_NAME,activity.MODE_PRIVATE);
        return pref.getString(key,"");
    }


    /**
     * 存储App数据
     * **/
    public static void putPref(Context activity, String key, Object value)
    {
        if(activity==null){
            activity =  DeviceUtils.getActivity();
        }
        if(activity==null) return;
        SharedPreferences pref = activity.getSharedPreferences("app",activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Every type goes through toString, so 5 becomes "5", which is why the typed getters need
        // their string fallback.
        String v = value!=null?value.toString():null;
        editor.putString(key,v);
        editor.commit();
    }


    /**
     * 存储App数据,并记录到退出登录时需要清理的键中
     * **/
    public static void putPrefTracked(Context activity, String key, Object value,boolean needClearOnLogout)
    {
        putPref(activity,key,value);
        if(needClearOnLogout) addAppLogoutKey(key);
    }
    /**
     * Appends only when the key is not yet listed: with "token,uid", adding "uid" changes nothing
     * and adding "name" stores "token,uid,name".
     */
    private static void addAppLogoutKey(String key)
    {
        ContextWrapper activity = DeviceUtils.getActivity();
        if(activity==null || key==null) return;
        String keys = getAppLogoutKeys();
        if(keys==null || keys.length()==0){
            keys = key;
        }else{
            String[] split = keys.split(",");
            for (String v:split) {
                if(key.equals(v)) return;
            }
            keys += (","+key);
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("app",activity.MODE_PRIVATE).edit();
        editor.putString(LOGOUT_CLEAN_PREF_KEYS,keys);
        editor.commit();
    }
    public static String getAppLogoutKeys()
    {
        ContextWrapper activity = DeviceUtils.getActivity();
        if(activity==null ) return "";
        return activity.getSharedPreferences("app",activity.MODE_PRIVATE).getString(AppPrefs.LOGOUT_CLEAN_PREF_KEYS,"");
    }
    public static String getH5LogoutKeys()
    {
        ContextWrapper activity = DeviceUtils.getActivity();
        if(activity==null ) return "";
        return activity.getSharedPreferences(H5_PREF_FILE_NAME,activity.MODE_PRIVATE).getString(AppPrefs.LOGOUT_CLEAN_PREF_KEYS,"");
    }
    /**
     * Same dedup-and-append as addAppLogoutKey, but it reads and writes the list in the H5 file.
     */
    public static void addH5LogoutKey( String key)
    {
        ContextWrapper activity = DeviceUtils.getActivity();
        if(activity==null || key==null) return;
        String keys = getH5LogoutKeys();
        if(keys==null || keys.length()==0){
            keys = key;
        }else{
            String[] split = keys.split(",");
            for (String v:split) {
                if(key.equals(v)) return;
            }
            keys += (","+key);
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences(H5_PREF_FILE_NAME,activity.MODE_PRIVATE).edit();
        editor.putString(LOGOUT_CLEAN_PREF_KEYS,keys);
        editor.commit();
    }
    /**
     * Removes each listed key from the H5 file but keeps the list itself, which clearAllLogoutKeys
     * removes.
     */
    public static void clearH5LogoutKeys()
    {
        Context activity = DeviceUtils.getCurrentContext();
        if(activity==null ) return;
        SharedPreferences.Editor editor = activity.getSharedPreferences(H5_PREF_FILE_NAME,activity.MODE_PRIVATE).edit();
        String h5LogoutKeys =  getH5LogoutKeys();
        if(h5LogoutKeys ==null || h5LogoutKeys.length()==0) return;
        String[] split = h5LogoutKeys.split(",");
        for (String key:split) {
            editor.remove(key);
        }
        editor.commit();
    }

    /** 移除App和H5中记录的退出登录待清理键列表 */
    public static void clearAllLogoutKeys()
    {
        // Only the two lists are removed, not the keys they name; called before the
        // clear*LogoutKeys methods, those keys can no longer be found.
        Context activity = DeviceUtils.getCurrentContext();
        if(activity==null ) return;
        //App数据的清理
        {
            SharedPreferences.Editor editor = activity.getSharedPreferences("app", activity.MODE_PRIVATE).edit();
            editor.remove(LOGOUT_CLEAN_PREF_KEYS);
            editor.commit();
        }
        //H5产生的数据清理
        {
            SharedPreferences.Editor editor = activity.getSharedPreferences(H5_PREF_FILE_NAME,activity.MODE_PRIVATE).edit();
            editor.remove(LOGOUT_CLEAN_PREF_KEYS);
            editor.commit();
        }
    }
    /**
     * Mirror of clearH5LogoutKeys for the app file.
     */
    public static void clearAppLogoutKeys()
    {
        Context activity = DeviceUtils.getCurrentContext();
        if(activity==null ) return;
        SharedPreferences.Editor editor = activity.getSharedPreferences("app",activity.MODE_PRIVATE).edit();
        String appLogoutKeys =  getAppLogoutKeys();
        if(appLogoutKeys ==null || appLogoutKeys.length()==0) return;
        String[] split = appLogoutKeys.split(",");
        for (String key:split) {
            editor.remove(key);
        }
        editor.commit();
    }










    /**
     * An exact 0 in either coordinate is treated as no fix, and both the cache and prefs are left
     * unchanged.
     */
    public static void saveLocation(Context activity,double lat,double lng){
        if(lat==0 || lng==0) return;
        if(activity==null){
            activity =  DeviceUtils.getActivity();
        }
        if(activity==null) return;
        // The cache gets full-precision doubles, while prefs get the six-decimal strings.
        location = new double[]{lat,lng};
        String lat_s = decimalFormat.format(lat);
        String lng_s = decimalFormat.format(lng);
        SharedPreferences.Editor editor = activity.getSharedPreferences("app",activity.MODE_PRIVATE).edit();
        editor.putString("lat",lat_s);
        editor.putString("lng",lng_s);
        editor.commit();
    }
    /**
     * Prefers the cache, formatted by Double.toString, so its digits can differ from the stored
     * form; returns null when no latitude is stored.
     */
    public static String getLocationString(Context activity){
        if(location!=null && location.length ==2){
            return location[0]+","+location[1];
        }
        SharedPreferences sf = activity.getSharedPreferences("app",activity.MODE_PRIVATE);
        String lat_s = sf.getString("lat","");
        if(lat_s.length()==0) return null;
        return lat_s+","+sf.getString("lng","");
    }
    public static double[] getCachedLocation(Context activity){
        if(location!=null){
            return location.length ==2?location:null;
        }
        String locationString = getLocationString(activity);
        if(locationString==null || locationString.length()==0){
            // The empty marker stops later calls from rereading prefs until saveLocation stores a
            // fix.
            location = new double[]{};
            return null;
        }else{
            String[] s = locationString.split(",");
            Double lat,lng;
            // For a stored "31.230400," the split drops the trailing empty piece, so s[1] throws
            // and null is returned without caching, and the next call reads prefs again.
            try{
                lat = Double.parseDouble(s[0]);
                lng = Double.parseDouble(s[1]);
            }catch (Exception e){
                return null;
            }
            if(lat==null || lng==null || lat==0 || lng==0) return null;
            location = new double[]{lat,lng};
        }
        return location;
    }


}
