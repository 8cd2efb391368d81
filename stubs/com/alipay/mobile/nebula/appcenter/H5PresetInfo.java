// Stands in for the mini-app container's preset package entry: an app's id, version and the url of its package.
package com.alipay.mobile.nebula.appcenter;

public class H5PresetInfo {
    public String appId;
    public String version;
    public String downloadUrl;
}
