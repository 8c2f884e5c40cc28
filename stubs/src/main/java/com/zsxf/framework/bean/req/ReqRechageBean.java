// Replacement of the app framework (com.zsxf.framework): a request bean read by the in-process server.
package com.zsxf.framework.bean.req;

public class ReqRechageBean {
    private String useType, appId;

    public void setUseType(String useType) { this.useType = useType; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
}
