package com.alibaba.lightapp.runtime.idl.model;

/** A mini app's menu config from the server: whether its about and feedback entries show, and their pages. */
public class GetMicroAppConfigResponse {
    public Boolean showAppAbout;
    public Boolean showFeedBack;
    public String appAboutUrl;
    public String feedBackUrl;
}
