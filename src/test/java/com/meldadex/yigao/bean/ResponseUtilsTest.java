/*
 * Unit tests for the user state ResponseUtils keeps in preferences: login and logout, the
 * data-update flag, membership from user type and expiry date, and the success check on a
 * response's code.
 */
package com.meldadex.yigao.bean;

import static org.junit.Assert.*;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ResponseUtilsTest {

    /**
     * SPUtils keeps its values between tests, so each test starts from an empty store.
     */
    @Before
    public void reset() {
        SPUtils.getInstance().clear();
    }

    /**
     * Formats now plus fromNow milliseconds in the same pattern as the stored expiry date; a
     * negative offset gives a past time.
     */
    private static String date(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + fromNow));
    }

    @Test
    public void loginAndLogout() {
        assertFalse(ResponseUtils.isLogin());
        ResponseUtils.setUserToken("t1");
        ResponseUtils.setUserName("小明");
        assertTrue(ResponseUtils.isLogin());
        ResponseUtils.loginOut();
        assertFalse(ResponseUtils.isLogin());
        assertEquals("", ResponseUtils.getUserToken());
        assertEquals("", ResponseUtils.getUserName());
    }

    @Test
    public void updateFlag() {
        ResponseUtils.setUserDataUpdate("1");
        assertTrue(ResponseUtils.isUserDataUpdate());
        ResponseUtils.clearUserDataUpdate();
        assertFalse(ResponseUtils.isUserDataUpdate());
        ResponseUtils.updateLogin();
        assertTrue(ResponseUtils.isUserDataUpdate());
    }

    @Test
    public void vip() {
        ResponseUtils.setUserType("1");
        // Two days, 23 hours and 59 minutes ahead still reports "3", so a part day counts as a
        // whole one.
        ResponseUtils.setExpiresDate(date(3 * 86400000L - 60000));
        assertTrue(ResponseUtils.isVipUser());
        assertEquals("3", ResponseUtils.getExpiresDateDays());
        ResponseUtils.setExpiresDate(date(-60000));
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("0", ResponseUtils.getExpiresDateDays());
        // A future date does not make type "0" a member; membership needs type "1" and an
        // unexpired date.
        ResponseUtils.setUserType("0");
        ResponseUtils.setExpiresDate(date(86400000L));
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void isSuccess() {
        // The code is compared as the string "0"; any other code fails.
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\"}"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":\"1\",\"msg\":\"x\"}"));
    }
}
