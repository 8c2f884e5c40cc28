// Replacement of the app framework (com.zsxf.framework): a request bean read by the in-process server.
package com.zsxf.framework.bean.req;

public class ReqPlatAdBean {
    private String adType, appId, adPosition, channelNumber, appCode, adsenseCode;

    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAdPosition() { return adPosition; }
    public void setAdPosition(String adPosition) { this.adPosition = adPosition; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public void setAdsenseCode(String adsenseCode) { this.adsenseCode = adsenseCode; }
}
