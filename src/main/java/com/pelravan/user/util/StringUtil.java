package com.pelravan.user.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text helpers: JSON check, money formatting, and the delivery fee for a distance.
 */
public class StringUtil {
    /** Mean earth radius in kilometres. */
    private static final double EARTH_RADIUS_KM = 6371.0;
    /** Distance (km) covered by the base delivery fee. */
    private static final double BASE_DISTANCE_KM = 3.0;
    /** Delivery fee (yuan) up to BASE_DISTANCE_KM. */
    private static final double BASE_EXPRESS_PRICE = 3.0;
    /** Fee (yuan) for each further kilometre or part of one. */
    private static final double PRICE_PER_KM = 1.0;

    /**
     * True when the text is a JSON object or array.
     */
    public static boolean isJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The amount rounded half up to two decimals, e.g. 25 gives "25.00"; the text parses back
     * with Double.parseDouble.
     */
    public static String doubleToTwo(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A price for display and later parsing: two decimals, no currency sign.
     */
    public static String toPrice(double price) {
        return doubleToTwo(price);
    }

    /**
     * Great-circle distance in kilometres between two points, each given longitude first.
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /**
     * Delivery fee in yuan for a distance in kilometres: the base fee up to BASE_DISTANCE_KM,
     * then PRICE_PER_KM for each further kilometre or part of one.
     */
    public static double getExtraPrice(double distance) {
        if (distance <= BASE_DISTANCE_KM) {
            return BASE_EXPRESS_PRICE;
        }
        return BASE_EXPRESS_PRICE + Math.ceil(distance - BASE_DISTANCE_KM) * PRICE_PER_KM;
    }
}
