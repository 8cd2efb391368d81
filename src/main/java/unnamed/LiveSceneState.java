package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;

/** The data of the live a session plays: its chat and what plays. */
public class LiveSceneState {
    public String cid;
    public LivePlayObject playObject;

    public String getLiveUuid() {
        return playObject == null ? null : playObject.uuid;
    }
}
