/*
 * Stand-in for the IAB OM SDK's timestamp helper: formats a timestamp and splits it into its date
 * parts, in the default time zone.
 */
package com.iab.omid.library.startapp;

import com.startapp.networkTest.l.a.a;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class b_2 {

    /** As "yyyy-MM-dd HH:mm:ss.SSS". */
    public static String a(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(millis);
    }

    /** As ISO 8601 with the zone offset. */
    public static String b(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(millis);
    }

    public static a c(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        a parts = new a();
        parts.a = calendar.get(Calendar.YEAR);
        parts.b = calendar.get(Calendar.MONTH) + 1;
        parts.c = calendar.get(Calendar.DAY_OF_MONTH);
        parts.d = calendar.get(Calendar.HOUR_OF_DAY);
        parts.e = calendar.get(Calendar.MINUTE);
        parts.f = calendar.get(Calendar.SECOND);
        parts.g = calendar.get(Calendar.MILLISECOND);
        return parts;
    }
}
