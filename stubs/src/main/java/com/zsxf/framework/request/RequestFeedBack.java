// Replacement of the app framework (com.zsxf.framework): a request answered by the in-process LocalServer.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqFeedBackBean;

public class RequestFeedBack {
    /** Keeps the feedback; an empty content is refused. */
    public static void submit(ReqFeedBackBean bean, StringCallback cb) {
        if (bean.getContent() == null || bean.getContent().trim().isEmpty()) {
            LocalServer.answer(cb, LocalServer.fail("请输入反馈内容"));
            return;
        }
        LocalServer.feedback.add(bean);
        LocalServer.answer(cb, LocalServer.ok("msg", "提交成功，感谢您的反馈"));
    }
}
