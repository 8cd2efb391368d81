package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** A user's circle home page: the server's answer for the screens. */
public class CCPersonalPageResponseObject {
    public long uid;
    public String nick;
    public String avatarMediaId;
    public String avatarUrl;
    public String albumCoverMediaId;
    public String orgName;
    public String title;
    public String authIconMediaId;
    public String titleIconActionUrl;
    public String desc;
    public String region;
    public String accountType;
    public String iconSendNavUrl;
    public String followDisplayStyle;
    public String groupSubscribeCid;
    public int mateRelationStatus;
    public boolean showProfile;
    public boolean isMyself;
    public boolean isUGC;
    public boolean beenFollowed;
    public boolean isSubscribe;
    public boolean enableGroupSubscribe;
    public CCLoadForecastsResponseObject forecasts;

    public static CCPersonalPageResponseObject fromIdl(com.alibaba.android.dingtalk.circle.profession.idl.model.CCPersonalPageResponse model) {
        if (model == null) {
            return null;
        }
        CCPersonalPageResponseObject page = new CCPersonalPageResponseObject();
        page.uid = model.uid == null ? 0 : model.uid;
        page.nick = model.nick;
        page.beenFollowed = Boolean.TRUE.equals(model.beenFollowed);
        page.isMyself = Boolean.TRUE.equals(model.isMyself);
        page.showProfile = true;
        return page;
    }
}
