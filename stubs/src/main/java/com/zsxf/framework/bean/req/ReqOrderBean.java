// Replacement of the app framework (com.zsxf.framework): a request bean read by the in-process server.
package com.zsxf.framework.bean.req;

public class ReqOrderBean {
    private String appId, pageIndex, pageSize, productId, token, channelNumber;
    private int payType;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getPageIndex() { return pageIndex; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public String getPageSize() { return pageSize; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public int getPayType() { return payType; }
    public void setPayType(int payType) { this.payType = payType; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
}
