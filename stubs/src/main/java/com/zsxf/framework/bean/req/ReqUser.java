// Replacement of the app framework (com.zsxf.framework): a request bean read by the in-process server.
package com.zsxf.framework.bean.req;

public class ReqUser {
    private String token, appId;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public void setAppId(String appId) { this.appId = appId; }
}
