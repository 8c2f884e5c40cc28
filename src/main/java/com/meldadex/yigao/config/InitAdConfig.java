package com.meldadex.yigao.config;

/**
 * Switches for ads and for paid videos; both on. Nothing in the app turns them off.
 */
public class InitAdConfig {

    private static boolean openFlag = true;
    private static boolean openPayFlag = true;

    public static boolean isOpenFlag() {
        return openFlag;
    }

    public static boolean isOpenPayFlag() {
        return openPayFlag;
    }

    public static void setOpenFlag(boolean flag) {
        openFlag = flag;
    }

    public static void setOpenPayFlag(boolean flag) {
        openPayFlag = flag;
    }
}
