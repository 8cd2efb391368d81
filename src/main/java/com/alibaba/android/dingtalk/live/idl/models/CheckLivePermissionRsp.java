package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import java.util.List;

/** Whether a live may start, and with what. */
public class CheckLivePermissionRsp {
    @FieldId(1)
    public LiveInfoModel liveInfo;
    @FieldId(2)
    public List<PermissionInfo> permissionInfos;
    @FieldId(3)
    public Boolean isEnableHwCode;
    @FieldId(4)
    public Boolean isEnableHD;
    @FieldId(5)
    public Boolean isEnableHDBeauty;
    @FieldId(6)
    public Boolean isEnableMic;
    @FieldId(7)
    public Boolean isEnableSaveLive;
    @FieldId(8)
    public LiveInfoModel preLiveInfo;
    @FieldId(9)
    public DegradeLiveParameter degradeLiveParameter;
    @FieldId(10)
    public Boolean degradeMCS;
    @FieldId(11)
    public Boolean enableH265;
    @FieldId(12)
    public Integer bitrateH265;
    @FieldId(13)
    public CommerceAbility commerceAbility;
    @FieldId(14)
    public StartLiveSettingModel startLiveSettingModel;
    @FieldId(15)
    public OwnerOrgInfoModel ownerOrgInfo;
}
