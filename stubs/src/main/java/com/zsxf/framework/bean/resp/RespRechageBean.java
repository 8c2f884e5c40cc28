// Replacement of the app framework (com.zsxf.framework): a response bean that Gson fills from the in-process server.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;

import java.util.List;

public class RespRechageBean extends RespCommon {
    private List<RechageBean> data;

    public List<RechageBean> getData() { return data; }
}
