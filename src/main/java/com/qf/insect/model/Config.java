/*
 * Holds app-wide constants; BASE_URL is built from URL_SERVER once at class load, so reassigning
 * URL_SERVER later leaves BASE_URL unchanged.
 */
package com.qf.insect.model;

public class Config {

    public static String URL_SERVER = "https://app.example";

    public static String BASE_URL = URL_SERVER + "/app/";

    public static final String Login_Before = "login_before";
    public static final String Login_After = "login_after";

    public static final String INSECT_SHOP = "https://a.app.qq.com/o/simple.jsp?pkgname=com.qf.insect.shopping";
}
