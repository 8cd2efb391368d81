package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** One announced live stream of a user, shown on the user's home page. */
public class CCForecastInfoObject {
    public String liveUuid;
    public String postId;
    public String title;
    public long preStartTime;
    public boolean hasSubscribed;
}
