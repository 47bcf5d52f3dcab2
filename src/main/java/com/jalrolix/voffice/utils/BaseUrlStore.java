/*
 * The field is static and package-visible, and setBaseUrl overwrites it. Readers in this package
 * see the last value set.
 */
package com.jalrolix.voffice.utils;

/**
 * The base URL that the last JSON-RPC request was built with, blank when it used ServerConfig.rpcUrl.
 */
public class BaseUrlStore {
    static String baseUrl;

    public static void setBaseUrl(String baseUrl) {
        BaseUrlStore.baseUrl = baseUrl;
    }
}
