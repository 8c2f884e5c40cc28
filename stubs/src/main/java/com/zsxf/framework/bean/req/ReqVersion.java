// Replacement of the app framework (com.zsxf.framework): a request bean read by the in-process server.
package com.zsxf.framework.bean.req;

public class ReqVersion {
    private String appId, channelNumber, appCode, packageName;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
    public String getAppCode() { return appCode; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
}
