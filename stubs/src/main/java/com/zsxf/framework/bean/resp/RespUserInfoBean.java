// Replacement of the app framework (com.zsxf.framework): a response bean that Gson fills from the in-process server.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

public class RespUserInfoBean extends RespCommon {
    private UserInfo data;

    public UserInfo getData() { return data; }

    public static class UserInfo {
        private String userName, avatar, userType, endDate;

        public String getUserName() { return userName; }
        public String getAvatar() { return avatar; }
        public String getUserType() { return userType; }
        public String getEndDate() { return endDate; }
    }
}
