/*
 * Mutable holder for live session state: a layout, three LiveInfoObject slots (liveInfo,
 * pendingLiveInfo, preLiveInfo), flag booleans, member and permission lists, settings objects and
 * an extras Bundle. It has no methods or checks, so any holder of the reference can change any
 * field directly. Object and list fields start null, booleans false and ints 0 until set.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.android.dingtalk.live.rpc.model.CommerceAbilityObject;
import com.alibaba.android.dingtalk.live.rpc.model.OwnerOrgInfoObject;
import com.alibaba.android.dingtalk.live.rpc.model.StartLiveSettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

import java.util.List;

public final class LiveStateObject {
    public LiveLayoutObject layout;
    public LiveInfoObject pendingLiveInfo;
    public boolean isRecording;
    public boolean isMuted;
    public boolean isScreenSharing;
    public int layoutType;
    public boolean isMicEnabled;
    public LiveInfoObject liveInfo;
    public boolean isLocked;
    public Bundle extras;
    public boolean isHost;
    public CommerceAbilityObject commerceAbility;
    public OwnerOrgInfoObject ownerOrgInfo;
    public StartLiveSettingObject startLiveSetting;
    public boolean isCameraEnabled;
    public List<LiveMemberObject> micMembers;
    public List<PermissionInfoObject> permissionInfos;
    public boolean enableHwCode;
    public boolean enableHD;
    public boolean enableHDBeauty;
    public boolean enableMic;
    public boolean enableSaveLive;
    public LiveInfoObject preLiveInfo;
    public DegradeParameterObject degradeParameter;
    public boolean degradeMCS;
    public boolean enableH265;
    /**
     * Nothing here ties this value to enableH265; it stays 0 unless assigned separately.
     */
    public int bitrateH265;
}
