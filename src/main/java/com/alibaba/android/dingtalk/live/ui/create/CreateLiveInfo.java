/*
 * Serializable holder for the settings chosen on the create-live screen: link mic, saving, beauty,
 * camera, bitrates, reminders, barrage, commerce options and encoding info. The defaults below
 * apply until something overwrites a field. toString lists every field for logging.
 */
package com.alibaba.android.dingtalk.live.ui.create;

import com.alibaba.android.dingtalk.live.rpc.model.CommerceAbilityObject;
import com.alibaba.android.dingtalk.live.rpc.model.OwnerOrgInfoObject;

import java.io.Serializable;

public class CreateLiveInfo implements Serializable {

    public String liveUuid;
    /**
     * HD, barrage and a non-null commerceAbility are on by default; liveEncodeInfo and
     * ownerOrgInfo stay null until assigned.
     */
    public boolean isEnableHD = true;
    public boolean isEnableHwCode;
    public boolean isEnableHDBeauty;
    public boolean isEnableLinkMic;
    public boolean isEnableSaveLive;
    public boolean isBeautyOn;
    /**
     * Default bitrates are 1500 for HD and 700 otherwise; bitrateH265 defaults to 0.
     */
    public int bitrateHD = 1500;
    public int bitrate = 700;
    public boolean degradeMCS;
    public int bitrateH265;
    public int cameraId = 0;
    public boolean isClassGroup;
    public int dingRemindType = 0;
    public boolean isBarrageOn = true;
    public CommerceAbilityObject commerceAbility = new CommerceAbilityObject();
    public LiveEncodeInfo liveEncodeInfo;
    public OwnerOrgInfoObject ownerOrgInfo;

    /**
     * A fixed ID keeps earlier serialized forms readable after fields change.
     */
    private static final long serialVersionUID = -5556598643109547987L;

    @Override
    public String toString() {
        // Prints liveEncodeInfo last, after ownerOrgInfo, not in declaration order.
        return "CreateLiveInfo{" +
                "liveUuid='" + liveUuid + '\'' +
                ", isEnableHD=" + isEnableHD +
                ", isEnableHwCode=" + isEnableHwCode +
                ", isEnableHDBeauty=" + isEnableHDBeauty +
                ", isEnableLinkMic=" + isEnableLinkMic +
                ", isEnableSaveLive=" + isEnableSaveLive +
                ", isBeautyOn=" + isBeautyOn +
                ", bitrateHD=" + bitrateHD +
                ", bitrate=" + bitrate +
                ", degradeMCS=" + degradeMCS +
                ", bitrateH265=" + bitrateH265 +
                ", cameraId=" + cameraId +
                ", isClassGroup=" + isClassGroup +
                ", dingRemindType=" + dingRemindType +
                ", isBarrageOn=" + isBarrageOn +
                ", commerceAbility=" + commerceAbility +
                ", ownerOrgInfo=" + ownerOrgInfo +
                ", liveEncodeInfo=" + liveEncodeInfo +
                '}';
    }
}
