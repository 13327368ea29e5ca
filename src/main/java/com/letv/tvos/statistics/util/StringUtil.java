package com.letv.tvos.statistics.util;

public class StringUtil {

    public static String changeNullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
