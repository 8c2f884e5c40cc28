// Replacement of the app framework (com.zsxf.framework): the in-process server sends plain JSON.
package com.zsxf.framework.bean;

public class ResponseBaseUtils {
    public static String getRealResponse(String response) {
        return response;
    }
}
