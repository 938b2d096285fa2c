// Stands in for ShareSDK's entry point: hands out the platforms (only WeChat is used).
package cn.sharesdk.framework;

import com.mob.MobSDK;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat(MobSDK.getContext()) : null;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        // Authorization here goes through no web page, so there are no cookies.
    }

    public static void deleteCache() {
        // The stand-in keeps no cache besides the platform db.
    }
}
