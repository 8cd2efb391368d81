package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** A live as the server keeps it. */
public class LiveInfoModel {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public Integer liveType;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public String liveUuid;
    @FieldId(5)
    public String playUrl;
    @FieldId(6)
    public Long anchorId;
    @FieldId(7)
    public Integer status;
    @FieldId(8)
    public Boolean enableLinkMic;
    @FieldId(9)
    public Integer linkMicType;
    /** When the live started, and once stopped how long it went on (ms). */
    @FieldId(10)
    public Long startTime;
    @FieldId(11)
    public Long duration;
    /** Whether the live is broadcast beyond its group (1) or not (0), and whether its viewers may share it (1). */
    @FieldId(12)
    public Integer publicType;
    @FieldId(13)
    public Integer viewerShareType;
    /** How the audience may interact with the live (comments, praise, ...). */
    @FieldId(14)
    public LiveInteractionSetting liveInteractionSetting;
}
