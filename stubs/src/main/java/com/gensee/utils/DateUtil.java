package com.gensee.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for Gensee's com.gensee.utils.DateUtil: a time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
public class DateUtil {

    public static String getStringDateShort(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
