/*
 * Static helpers for checking the network, reading the device IMEI, checking an email and a card
 * expiry, and turning server timestamps into display text. It also holds two process-wide values,
 * the instruction text and the server Setting. Both stay null until their setters run and are lost
 * when the process ends.
 */
package com.bradatia.android.bradatia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.bradatia.android.bradatia.model.response.product.Setting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Util {
    private static final String STRIPE_PUBLISHABLE_KEY = "pk_test_bradatia";
    /**
     * Pattern of the timestamps the server sends, on a 24-hour clock; getDate parses with it.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static String instruction;
    private static Setting globalSetting;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives null when there is no active network at all, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * This device's IMEI, or null when the phone-state permission is not granted or there is none.
     */
    public static String getIMEI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return manager.getImei();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean regexEmail(String email) {
        // Null or empty input gives false before the pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * "MM/yy" to {month, four-digit year}, or null when it is not a valid date.
     */
    public static int[] extractExpireDate(String date) {
        // Needs exactly two digits, a slash and two digits: "8/27" and "08/2027" both give null.
        if (date == null || !date.matches("\\d{2}/\\d{2}")) {
            return null;
        }
        int month = Integer.parseInt(date.substring(0, 2));
        // Starts after the slash at index 2, so "08/27" gives year 27.
        int year = Integer.parseInt(date.substring(3));
        if (month < 1 || month > 12) {
            return null;
        }
        // Prefixes the current century: the current year divided by 100 and times 100, plus 27 for
        // "08/27", with month 8.
        return new int[]{month, Calendar.getInstance().get(Calendar.YEAR) / 100 * 100 + year};
    }

    public static String getStripePublishableKey() {
        return STRIPE_PUBLISHABLE_KEY;
    }

    public static String dateToString(Date date, String format) {
        // Locale.US keeps the output in ASCII digits whatever the device's language.
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * The server's "yyyy-MM-dd HH:mm:ss" as the app shows dates.
     */
    public static String getDate(String serverDate) {
        try {
            // Parses the server form, then writes it as day/month/year hour:minute, which drops
            // the seconds.
            return dateToString(new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(serverDate), "dd/MM/yyyy HH:mm");
        } catch (ParseException | NullPointerException e) {
            return serverDate;
        }
    }

    public static String getInstruction() {
        return instruction;
    }

    public static void setInstruction(String instruction) {
        Util.instruction = instruction;
    }

    public static Setting getGlobalSetting() {
        return globalSetting;
    }

    /**
     * Replaces the shared value for every later getGlobalSetting caller; passing null clears it.
     */
    public static void setGlobalSetting(Setting setting) {
        globalSetting = setting;
    }
}
