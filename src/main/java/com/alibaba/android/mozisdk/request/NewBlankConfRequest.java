package com.alibaba.android.mozisdk.request;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.Map;

/** Asks the engine for a session made ahead of a call, before anyone is called. */
public class NewBlankConfRequest {
    private final ConfType type;
    private String bizType;
    private Map<String, String> extInfo;
    private EngineType engineType = EngineType.Mcs;
    private IConfSession.ConfCause cause = IConfSession.ConfCause.Call;

    public NewBlankConfRequest(ConfType type) {
        this(type, null);
    }

    public NewBlankConfRequest(ConfType type, String bizType) {
        this.type = type;
        this.bizType = bizType;
    }

    public ConfType getType() {
        return type;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public EngineType getEngineType() {
        return engineType;
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    public IConfSession.ConfCause getCause() {
        return cause;
    }

    public void setCause(IConfSession.ConfCause cause) {
        this.cause = cause;
    }
}
