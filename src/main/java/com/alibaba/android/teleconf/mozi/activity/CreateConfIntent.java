package com.alibaba.android.teleconf.mozi.activity;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.mozisdk.conf.ConfPreset;

import java.util.List;

/**
 * What a caller asks of a conference it starts: its kind, callees and where it was started. Its parcel
 * holds the texts and flags; the preset stays within the process.
 */
public class CreateConfIntent implements Parcelable {
    /** The name of a {@link com.alibaba.android.mozisdk.conf.ConfType}. */
    public String confType;
    public String bizType;
    public String confTitle;
    public List<String> calleeList;
    public String fromCid;
    public String extInfo;
    public ConfPreset confPreset;
    public String room;
    public String mediaId;
    public String mediaFileType;
    public String startSource;
    public boolean needPreCreate;
    public boolean fromSecurityGroup;
    /** Told of the conference created for a web page (the meeting club's); stays within the process. */
    public transient DDCallback<IConfSession> createCallback;

    public CreateConfIntent() {
    }

    protected CreateConfIntent(Parcel in) {
        confType = in.readString();
        bizType = in.readString();
        confTitle = in.readString();
        calleeList = in.createStringArrayList();
        fromCid = in.readString();
        extInfo = in.readString();
        room = in.readString();
        mediaId = in.readString();
        mediaFileType = in.readString();
        startSource = in.readString();
        needPreCreate = in.readInt() == 1;
        fromSecurityGroup = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(confType);
        dest.writeString(bizType);
        dest.writeString(confTitle);
        dest.writeStringList(calleeList);
        dest.writeString(fromCid);
        dest.writeString(extInfo);
        dest.writeString(room);
        dest.writeString(mediaId);
        dest.writeString(mediaFileType);
        dest.writeString(startSource);
        dest.writeInt(needPreCreate ? 1 : 0);
        dest.writeInt(fromSecurityGroup ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateConfIntent> CREATOR = new Creator<CreateConfIntent>() {
        @Override
        public CreateConfIntent createFromParcel(Parcel in) {
            return new CreateConfIntent(in);
        }

        @Override
        public CreateConfIntent[] newArray(int size) {
            return new CreateConfIntent[size];
        }
    };
}
