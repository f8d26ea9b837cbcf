package app.common;

import android.os.Environment;

import java.util.concurrent.TimeUnit;

public class AppConfig {

    public static String username = "";
    public static String accessToken = "";
    public static boolean loggedIn;

    public static final String storageRoot = Environment.getExternalStorageDirectory() + "";
    public static final String cacheDir = storageRoot + "";
    
    public static boolean debugMode = false;

    public static final Long timeoutMillis = TimeUnit.MINUTES.toMillis(3);

}
