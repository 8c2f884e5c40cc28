// Replacement of the app framework (com.zsxf.framework): a bean that Gson fills from the in-process server.
package com.zsxf.framework.bean;

import java.util.List;

public class AdBean {
    private List<AdMaterialBean> dataList;

    public List<AdMaterialBean> getDataList() { return dataList; }
}
