// Replacement of the app framework (com.zsxf.framework): a bean that Gson fills from the in-process server.
package com.zsxf.framework.bean;

public class RespCommon {
    private String code, msg;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
}
