package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;

import java.util.Map;

/** A conference the server invites this person to, as its invite push brought it. */
public final class IncomingConfInfo {
    public final MoziConfInfoModel confInfo;
    public MoziConfUserModel inviter;
    public long pushTime;
    public String pushChannelName;
    public EngineType engineType = EngineType.Mcs;
    public Map<String, String> extInfo;
    public String memberId;

    public IncomingConfInfo(MoziConfInfoModel confInfo) {
        this.confInfo = confInfo;
    }
}
