// Stands in for the face verification SDK's device meta info (the maker's identity SDK): what the
// device tells the server before a verification.
package com.alipay.mobile.security.zim.api;

public class ZIMMetaInfo {
    public String appName;
    public String deviceModel;
    public String deviceType;
    public String osVersion;
}
