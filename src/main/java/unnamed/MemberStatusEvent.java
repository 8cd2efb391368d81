package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** The members' status push as the flash meeting page gets it. */
public final class MemberStatusEvent {
    public String pushType;
    public Long pushTime;
    public Long statusSeqNum;
    public String conferenceId;
    public List<MoziConfUserModel> userList;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("pushType", pushType);
        json.put("pushTime", pushTime);
        json.put("statusSeqNum", statusSeqNum);
        json.put("conferenceId", conferenceId);
        json.put("userList", userList);
        return json;
    }
}
