package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/** A forecast live's details as the anchor set them beforehand. */
public class OpenLiveDetailModel {
    @FieldId(1)
    public String title;
    @FieldId(2)
    public String coverUrl;
    @FieldId(3)
    public List<String> shareCidList;
    @FieldId(4)
    public Integer publicType;
    @FieldId(5)
    public List<Long> orgidList;
    @FieldId(6)
    public LiveInteractionSetting liveInteractionSetting;
    @FieldId(7)
    public OwnerOrgInfoModel ownerOrgInfo;
    /** The live's public landing page, shared to people outside its chats. */
    @FieldId(8)
    public String publicLandingUrl;
}
