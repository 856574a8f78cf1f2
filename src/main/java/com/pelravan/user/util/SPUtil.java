package com.pelravan.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelravan.user.app.MyApplication;

/**
 * The app's preferences (user id, login phone, chosen city, last location, order state), read
 * and written through the application Context. A missing string reads as "", a missing number
 * as 0.
 */
public class SPUtil {
    private static final String FILE_NAME = "user_config";

    /** Key of the chosen city's id (String). */
    public static final String ChinaId = "ChinaId";
    /** Key of the last located latitude (float). */
    public static final String Latitude = "Latitude";
    /** Key of the last located longitude (float). */
    public static final String Longitude = "Longitude";

    /**
     * The category the category page searches in; set wherever a category is chosen. Kept in
     * memory only, for the running app.
     */
    public static int CategoryId;

    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getShareString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void setShareString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static float getShareFloat(String key) {
        return getPreferences().getFloat(key, 0f);
    }

    public static void setShareFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static int getShareInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void setShareInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
