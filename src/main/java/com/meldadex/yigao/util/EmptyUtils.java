/*
 * True only for a non-null string of at least one character.
 */
package com.meldadex.yigao.util;

public class EmptyUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
