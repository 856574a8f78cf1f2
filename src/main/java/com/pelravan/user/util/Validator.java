package com.pelravan.user.util;

import java.util.regex.Pattern;

/**
 * Input checks for forms.
 */
public class Validator {
    /** A mainland China mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
