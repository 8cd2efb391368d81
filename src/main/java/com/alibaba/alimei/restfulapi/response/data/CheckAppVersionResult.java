package com.alibaba.alimei.restfulapi.response.data;

/**
 * The newest version the server offers of the app, and whether it is newer than the one asked
 * about.
 */
public class CheckAppVersionResult {

    public String latestVersion;
    public boolean hasNewVersion;
}
