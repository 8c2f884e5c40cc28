// Replacement of the app framework (com.zsxf.framework): a request bean read by the in-process server.
package com.zsxf.framework.bean.req;

public class ReqFeedBackBean {
    private String appId, token, content;

    public void setAppId(String appId) { this.appId = appId; }
    public void setToken(String token) { this.token = token; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
