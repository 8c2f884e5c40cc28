// Replacement of the app framework (com.zsxf.framework): its string check.
package com.zsxf.framework.util;

public class EmptyUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
