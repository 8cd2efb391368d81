package com.alibaba.android.rimet.notification.push.model;

import java.util.Map;

/**
 * A notice board message as the server pushes it: its texts, badge, sound and vibration, and the
 * time it may show from and until.
 */
public class NoticeBoardModel {
    public String title;
    public String alert;
    public Integer incBadge;
    public Map<String, String> extension;
    public String sound;
    public Long expire;
    public Boolean isVibrate;
    public String uuid;
    public Long startTime;
    public Integer displayType;
}
