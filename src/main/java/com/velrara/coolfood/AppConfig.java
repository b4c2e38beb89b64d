/*
 * Decides which backend address the app uses and which environment that address belongs to.
 * getServerBaseUrl picks the saved address or the build default, getServer maps that address back
 * to a preset key by exact match, and the is*Env checks test that key's prefix. Every call reads
 * PreferenceStore again and nothing is cached, so a newly saved address applies from the next
 * call.
 */
package com.velrara.coolfood;

import android.text.TextUtils;

import com.velrara.coolfood.cache.PreferenceStore;

/**
 * 应用配置：服务器地址与运行环境
 */
public class AppConfig {

    /**
     * The presets of EnvironmentActivity, key and address.
     */
    private static final String[][] SERVERS = {
            {"dev_http", "http://192.168.1.9:18080"},
            {"test_http", "http://test.server.example:18080"},
            {"test_https", "https://test.server.example"},
            {"preview_http", "http://preview.server.example:28080"},
            {"preview_https", "https://preview.server.example"},
            {"prd_http", "http://www.server.example:18080"},
            {"prd_https", "https://www.server.example"},
    };

    private static final boolean RELEASE_MODE = false;

    private static final String WEIXIN_APP_ID = "wx0000000000000000";

    /**
     * The address saved by EnvironmentActivity when there is one, else the build's default: the
     * system property coolfood.server, or the test_https preset without it.
     */
    public static String getServerBaseUrl() {
        String address = PreferenceStore.getInstance().getServerAddress();
        // TextUtils.isEmpty is true for both null and "", so either value falls through to the
        // build default.
        return TextUtils.isEmpty(address) ? System.getProperty("coolfood.server", SERVERS[2][1]) : address;
    }

    /**
     * The preset key of the current address, or "" for an address outside the presets.
     */
    public static String getServer() {
        String url = getServerBaseUrl();
        for (String[] server : SERVERS) {
            // The match is exact string equality. An address that differs at all, even by a
            // trailing slash, gives "", and then isProductionEnv, isPreviewEnv and isTestEnv all
            // return false.
            if (server[1].equals(url)) {
                return server[0];
            }
        }
        return "";
    }

    public static boolean isProductionEnv() {
        // Both "prd_http" and "prd_https" start with this prefix, so both count as production.
        return getServer().startsWith("prd_");
    }

    public static boolean isPreviewEnv() {
        return getServer().startsWith("preview_");
    }

    public static boolean isTestEnv() {
        return getServer().startsWith("test_");
    }

    public static boolean isReleaseMode() {
        return RELEASE_MODE;
    }

    public static String getWeixinAppId() {
        return WEIXIN_APP_ID;
    }
}
