package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/** A live's details as the open live service gives them (a forecast's as the anchor set them beforehand). */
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
    /** An open (public) live's detail: its status (0 notice, 1 living, 2 and up replay), anchor, urls, counts, times and room. */
    @FieldId(8)
    public Integer status;
    @FieldId(9)
    public String uuid;
    @FieldId(10)
    public Long userId;
    @FieldId(11)
    public String userNick;
    @FieldId(12)
    public String liveUrl;
    @FieldId(13)
    public String liveUrlHls;
    @FieldId(14)
    public String playbackUrl;
    @FieldId(15)
    public Long totalJoinCount;
    @FieldId(16)
    public Long totalViewCount;
    @FieldId(17)
    public Integer praiseCount;
    @FieldId(18)
    public Long startTime;
    @FieldId(19)
    public Long endTime;
    @FieldId(20)
    public Long apptBeginTime;
    @FieldId(21)
    public Boolean landScape;
    @FieldId(22)
    public Integer codeLevel;
    @FieldId(23)
    public Boolean enableLinkMic;
    @FieldId(24)
    public Integer linkMicType;
    @FieldId(25)
    public Integer isLiveAbord;
    @FieldId(26)
    public Boolean isMultiLinkMic;
    @FieldId(27)
    public String roomUrl;
    @FieldId(28)
    public String publicLandingUrl;
    @FieldId(29)
    public String inputStreamUrl;
    @FieldId(30)
    public String adUrl;
    @FieldId(31)
    public Boolean shared;
    @FieldId(32)
    public Integer fromType;
    @FieldId(33)
    public Long watchProgressMs;
    @FieldId(34)
    public java.util.Map<String, String> liveRtsUrlExt;
    @FieldId(35)
    public ResolutionUrlModel resolutionUrlModel;
    @FieldId(36)
    public com.alibaba.android.dingtalk.live.idl.models.open.LiveRoomCustomExtensionModel roomCustomExtension;
}
