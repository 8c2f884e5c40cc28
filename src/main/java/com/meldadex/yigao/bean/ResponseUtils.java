/*
 * Keeps the user's session in the default SPUtils store under fixed keys, and derives login state,
 * membership and days left from those keys. It also judges any server reply by its code field.
 * Setting a token raises the "1" refresh flag, which isUserDataUpdate reports until
 * clearUserDataUpdate removes it.
 */
package com.meldadex.yigao.bean;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.req.ReqLoginBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * The logged-in user's session, kept in SPUtils, and the check of a server response.
 */
public class ResponseUtils {

    private static final String TOKEN = "user_token";
    private static final String NAME = "user_name";
    private static final String AVATAR = "user_avatar";
    private static final String TYPE = "user_type";
    private static final String END_DATE = "user_end_date";
    private static final String UPDATE = "user_data_update";
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static SPUtils sp() {
        return SPUtils.getInstance();
    }

    public static boolean isLogin() {
        // Login means only that a non-empty token is stored locally; the server is not asked.
        return !getUserToken().isEmpty();
    }

    public static String getUserToken() {
        return sp().getString(TOKEN);
    }

    public static void setUserToken(String token) {
        sp().put(TOKEN, token);
        updateLogin();
    }

    public static void loginOut() {
        // UPDATE is not in this list, so a pending refresh flag survives logout.
        for (String key : new String[]{TOKEN, NAME, AVATAR, TYPE, END_DATE}) {
            sp().remove(key);
        }
    }

    public static void setUserDataUpdate(String flag) {
        sp().put(UPDATE, flag);
    }

    public static boolean isUserDataUpdate() {
        return "1".equals(sp().getString(UPDATE));
    }

    public static void clearUserDataUpdate() {
        sp().remove(UPDATE);
    }

    // 支付后需要刷新用户信息
    public static void updateLogin() {
        setUserDataUpdate("1");
    }

    public static String getUserName() {
        return sp().getString(NAME);
    }

    public static void setUserName(String name) {
        sp().put(NAME, name);
    }

    public static String getUserAvatar() {
        return sp().getString(AVATAR);
    }

    public static void setUserAvatar(String avatar) {
        sp().put(AVATAR, avatar);
    }

    public static void setUserType(String type) {
        sp().put(TYPE, type);
    }

    // 会员到期时间 "yyyy-MM-dd HH:mm:ss"，未付费时为空
    public static void setExpiresDate(String endDate) {
        sp().put(END_DATE, endDate);
    }

    // 剩余天数（不足一天按一天），已过期为 0
    public static String getExpiresDateDays() {
        long left = endTime() - System.currentTimeMillis();
        // Partial days round up. With 1.5 days left, (1.5d + d − 1 ms) / d gives 2. Exactly one
        // day gives 1. A past or unparsable end date gives 0.
        return String.valueOf(left > 0 ? (left + DAY - 1) / DAY : 0);
    }

    public static boolean isVipUser() {
        // Membership needs both type "1" and an end time still in the future; an end date that
        // fails to parse yields 0, which is always past.
        return "1".equals(sp().getString(TYPE)) && endTime() > System.currentTimeMillis();
    }

    private static long endTime() {
        try {
            // The stored text is read in the device's default time zone; text that does not match
            // the pattern makes endTime return 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(sp().getString(END_DATE)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isSuccess(String response) {
        try {
            RespCommon common = new Gson().fromJson(response, RespCommon.class);
            // True only when the body parses to an object whose code is exactly the string "0". A
            // null parse result, as Gson gives for empty input, is false, and so is malformed
            // JSON.
            return common != null && "0".equals(common.getCode());
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    public static ReqLoginBean getUserInfo(Map<String, String> authData, String loginType) {
        // Copies the auth map's keys uid, name and iconurl into open id, nickname and avatar; a
        // missing key leaves that field null.
        ReqLoginBean bean = new ReqLoginBean();
        bean.setLoginType(loginType);
        bean.setOpenId(authData.get("uid"));
        bean.setNickName(authData.get("name"));
        bean.setAvatar(authData.get("iconurl"));
        return bean;
    }
}
