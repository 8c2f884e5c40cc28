// Replacement of the app framework (com.zsxf.framework): a response bean that Gson fills from the in-process server.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.AdBean;
import com.zsxf.framework.bean.RespCommon;

public class RespAdBean extends RespCommon {
    private AdBean data;

    public AdBean getData() { return data; }
}
