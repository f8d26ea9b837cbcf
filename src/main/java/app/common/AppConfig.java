/*
 * Mutable static settings shared app-wide: WeChat credentials and a login flag, service base URLs,
 * external storage paths, a debug switch and a timeout.
 */
package app.common;

import android.os.Environment;

import java.util.concurrent.TimeUnit;

public class AppConfig {

    public static String weChatAppId = "";
    public static String weChatAppSecret = "";
    public static boolean weChatAuthFromLogin;

    public static String apiBaseUrl = "https://api01.loyalty.example";
    public static String webBaseUrl = "https://web.loyalty.example";
    public static String weChatBaseUrl = "https://api.weixin.qq.com";

    public static final String storageRoot = Environment.getExternalStorageDirectory() + "";
    public static final String cacheDir = storageRoot + "";
    
    public static boolean debugMode = false;

    /**
     * Three minutes, that is 180000 ms, boxed as a Long.
     */
    public static final Long timeoutMillis = TimeUnit.MINUTES.toMillis(3);

}
