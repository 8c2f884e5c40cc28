// Replacement of the app framework (com.zsxf.framework): a request bean read by the in-process server.
package com.zsxf.framework.bean.req;

public class ReqVideoBean {
    private String categoryId, pageSize, pageIndex, orderBy, appId;

    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getPageSize() { return pageSize; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public String getPageIndex() { return pageIndex; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setOrderBy(String orderBy) { this.orderBy = orderBy; }
    public void setAppId(String appId) { this.appId = appId; }
}
