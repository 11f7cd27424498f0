package com.alvatix.yinuo.utils;

/**
 * Where the backend lives. BASE_URL ends in "/" and ApiService paths are relative to it; the
 * system property "yinuo.baseUrl" points it elsewhere (the stand-in server in stubs/ listens on
 * this machine). SHARE_URL has no trailing slash: callers append "/#/...".
 */
public class Config {

    public static final String BASE_URL = System.getProperty("yinuo.baseUrl", "http://127.0.0.1:8080/");

    public static final String SHARE_URL = BASE_URL + "share";
}
