/*
 * Serializable copy of the start-live response fields of a StartLiveRspModel, built through
 * fromIdl.
 */
package com.alibaba.android.dingtalk.live.rpc.objects;

import com.alibaba.android.dingtalk.live.rpc.models.StartLiveRspModel;

import java.io.Serializable;

import unnamed.IntParser;

public class StartLiveRspObject implements Serializable{
    /**
     * A fixed version id keeps previously serialized instances readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1909099209566749764L;

    public String liveUuid;
    public String liveUrl;
    public int status;
    public String key;
    public String conferenceId;

    public String token;

    public String config;

    public String cid;

    /**
     * Returns null for a null model. Otherwise it copies the fields one to one, passing status
     * through IntParser.toInt to fill the primitive int.
     */
    public static StartLiveRspObject fromIdl(StartLiveRspModel m){
        if (m == null){
            return null;
        }
        StartLiveRspObject o = new StartLiveRspObject();
        o.liveUuid = m.liveUuid;
        o.liveUrl = m.liveUrl;
        o.status = IntParser.toInt(m.status);
        o.key = m.key;
        o.conferenceId = m.conferenceId;
        o.token = m.token;
        o.config = m.config;

        return o;
    }
}
