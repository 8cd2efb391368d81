package com.alibaba.android.mozisdk.request;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;

import java.util.Map;

/** Asks the engine to join a conference that exists. */
public class JoinConfRequest {
    public String confId;
    public ConfType type;
    public String bizType;
    public String confTitle;
    public String callerId;
    public ConfPreset preset = new ConfPreset();
    public Map<String, String> extInfo;
    public String nick;
    public boolean pushToAssistant = true;
    /** The channel a push brought the invitation on, if any. */
    public String pushChannelName;
    /** The conference as already known (from a push or a cache); the session syncs it at once. */
    public MoziConfInfoModel confInfo;
    public AccessInfo accessInfo;
    private EngineType engineType = EngineType.Mcs;

    public JoinConfRequest(String confId, ConfType type, String bizType, String confTitle, String callerId) {
        this.confId = confId;
        this.type = type;
        this.bizType = bizType;
        this.confTitle = confTitle;
        this.callerId = callerId;
    }

    public String getConfId() {
        return confId;
    }

    public ConfType getType() {
        return type;
    }

    public ConfType getConfType() {
        return type;
    }

    public String getBizType() {
        return bizType;
    }

    public String getConfTitle() {
        return confTitle;
    }

    public ConfPreset getPreset() {
        return preset;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public String getNick() {
        return nick;
    }

    public boolean isPushToAssistant() {
        return pushToAssistant;
    }

    public MoziConfInfoModel getConfInfo() {
        return confInfo;
    }

    public EngineType getEngineType() {
        return engineType;
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    @Override
    public String toString() {
        return "JoinConfRequest{confId=" + confId + ", type=" + type + ", bizType=" + bizType + "}";
    }
}
