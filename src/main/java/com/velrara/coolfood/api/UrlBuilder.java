/*
 * Joins the server base URL and the given path with no separator added.
 */
package com.velrara.coolfood.api;

import com.velrara.coolfood.AppConfig;

public class UrlBuilder {

    public static String buildUrl(String uri) {
        return AppConfig.getServerBaseUrl() + uri;
    }

}
