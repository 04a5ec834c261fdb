package com.gensee.utils;

/** Stand-in for Gensee's com.gensee.utils.StringUtil: null or "" is empty. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
