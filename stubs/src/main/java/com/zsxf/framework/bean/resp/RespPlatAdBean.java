// Replacement of the app framework (com.zsxf.framework): a response bean that Gson fills from the in-process server.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.AdMaterialBean;
import com.zsxf.framework.bean.RespCommon;

public class RespPlatAdBean extends RespCommon {
    private AdMaterialBean data;

    public AdMaterialBean getData() { return data; }
}
