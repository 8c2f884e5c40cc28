// Replacement of the app framework (com.zsxf.framework): a request bean read by the in-process server.
package com.zsxf.framework.bean.req;

public class ReqGetAdListBean {
    private String code, appId;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public void setAppId(String appId) { this.appId = appId; }
}
