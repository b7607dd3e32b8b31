/*
 * Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize): takes the app keys for
 * WeChat and QQ; the stand-in talks to no platform, so it has no use for them.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
