package com.alibaba.android.mozisdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;

import com.alibaba.android.mozisdk.conf.service.confrpc.ICreateConfRpcService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Asks the engine to create a conference and call the callees; handed between screens as a Parcelable. */
public class CreateConfRequest implements Parcelable {
    private ConfType type;
    private String bizType;
    private String confTitle;
    private List<String> calleeList = new ArrayList<>();
    private Map<String, String> extInfo;
    private ConfPreset preset = new ConfPreset();
    private EngineType engineType = EngineType.Mcs;
    private String rtcMode;
    private String confId;
    /** Creates the room on a server of the caller's own; null uses the conference server. */
    private transient ICreateConfRpcService createConfRpcService;

    public CreateConfRequest(ConfType type, String bizType, String confTitle, List<String> calleeList) {
        this.type = type;
        this.bizType = bizType;
        this.confTitle = confTitle;
        if (calleeList != null) {
            this.calleeList.addAll(calleeList);
        }
    }

    protected CreateConfRequest(Parcel in) {
        String t = in.readString();
        type = t == null ? null : ConfType.valueOf(t);
        bizType = in.readString();
        confTitle = in.readString();
        in.readStringList(calleeList);
        int n = in.readInt();
        if (n >= 0) {
            extInfo = new HashMap<>();
            for (int i = 0; i < n; i++) {
                extInfo.put(in.readString(), in.readString());
            }
        }
        preset.setMicOpen(in.readInt() == 1);
        preset.setCameraOpen(in.readInt() == 1);
        engineType = EngineType.valueOf(in.readString());
        rtcMode = in.readString();
        confId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type == null ? null : type.name());
        dest.writeString(bizType);
        dest.writeString(confTitle);
        dest.writeStringList(calleeList);
        dest.writeInt(extInfo == null ? -1 : extInfo.size());
        if (extInfo != null) {
            for (Map.Entry<String, String> entry : extInfo.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeInt(preset.isMicOpen() ? 1 : 0);
        dest.writeInt(preset.isCameraOpen() ? 1 : 0);
        dest.writeString(engineType.name());
        dest.writeString(rtcMode);
        dest.writeString(confId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateConfRequest> CREATOR = new Creator<CreateConfRequest>() {
        @Override
        public CreateConfRequest createFromParcel(Parcel in) {
            return new CreateConfRequest(in);
        }

        @Override
        public CreateConfRequest[] newArray(int size) {
            return new CreateConfRequest[size];
        }
    };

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

    public List<String> getCalleeList() {
        return calleeList;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public ConfPreset getPreset() {
        return preset;
    }

    public ICreateConfRpcService getCreateConfRpcService() {
        return createConfRpcService;
    }

    public EngineType getEngineType() {
        return engineType;
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    /** "p2p" for a call the devices carry between them; null for the media server. */
    public String getRtcMode() {
        return rtcMode;
    }

    public void setRtcMode(String rtcMode) {
        this.rtcMode = rtcMode;
    }

    /** The conference id once the server has created it. */
    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }
}
