package com.alibaba.dingtalk.flashminutes.engine;

import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesTaskDetail;

/**
 * What identifies a minutes record: its ids, creator, organization and kind.
 */
public class FlashMinutesUniqueInfo {
    private String uuid;
    private Long taskId;
    private String creatorUid;
    private Long orgId;
    private String orgName;
    private Boolean isSameOrg;
    private FlashMinutesBizType bizType;
    private Integer originBizType;
    private String bizId;
    private String mediaType;

    static FlashMinutesUniqueInfo of(MinutesDetailResponseModel response) {
        FlashMinutesUniqueInfo info = new FlashMinutesUniqueInfo();
        MinutesTaskDetail detail = response.data;
        info.orgId = response.orgId;
        info.orgName = response.orgName;
        info.isSameOrg = response.isSameOrg;
        info.mediaType = response.mediaType;
        if (detail != null) {
            info.uuid = detail.uuid;
            info.taskId = detail.taskId;
            info.creatorUid = detail.creator == null || detail.creator.uid == null ? null : detail.creator.uid.toString();
            info.originBizType = detail.bizType;
            info.bizId = detail.bizId;
            for (FlashMinutesBizType type : FlashMinutesBizType.values()) {
                if (detail.bizType != null && type.getType() == detail.bizType) {
                    info.bizType = type;
                }
            }
        }
        return info;
    }

    public String getUuid() { return uuid; }
    public Long getTaskId() { return taskId; }
    /** The creator's uid, as a string. */
    public String getCreatorUid() { return creatorUid; }
    public Long getOrgId() { return orgId; }
    public String getOrgName() { return orgName; }
    /** Whether the record belongs to the signed-in person's organization; null when unknown. */
    public Boolean getIsSameOrg() { return isSameOrg; }
    public FlashMinutesBizType getBizType() { return bizType; }
    /** The kind number as the server sent it. */
    public Integer getOriginBizType() { return originBizType; }
    public String getBizId() { return bizId; }
    /** "audio" or "video". */
    public String getMediaType() { return mediaType; }
    public boolean isOfflineFlashMinutes() { return bizType == FlashMinutesBizType.OfflineFlashMinutes; }
}
