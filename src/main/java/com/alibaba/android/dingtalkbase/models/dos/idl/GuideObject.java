package com.alibaba.android.dingtalkbase.models.dos.idl;

import java.io.Serializable;

/**
 * A guide for a new user: its message and the url it leads to, and whether it is shown in the app
 * and as a notification.
 */
public class GuideObject implements Serializable {
    public String msg;
    public String url;
    public boolean showGuide;
    public boolean showXpn;
}
