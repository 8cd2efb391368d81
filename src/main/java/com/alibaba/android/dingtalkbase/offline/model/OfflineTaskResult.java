package com.alibaba.android.dingtalkbase.offline.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of an offline task, broadcast with "action_offline_task".
 */
public class OfflineTaskResult implements Parcelable {
    public String mTaskKey;
    public String mTaskDomain;
    public String mStorageKey;
    public String mUrl;
    /** One of OfflineTaskInfo.TaskStatus. */
    public int mStatus;
    public int mMaxRetryTime;
    public int mStatusCode;
    public String mTaskResponseText;

    public OfflineTaskResult() {
    }

    protected OfflineTaskResult(Parcel in) {
        mTaskKey = in.readString();
        mTaskDomain = in.readString();
        mStorageKey = in.readString();
        mUrl = in.readString();
        mStatus = in.readInt();
        mMaxRetryTime = in.readInt();
        mStatusCode = in.readInt();
        mTaskResponseText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTaskKey);
        dest.writeString(mTaskDomain);
        dest.writeString(mStorageKey);
        dest.writeString(mUrl);
        dest.writeInt(mStatus);
        dest.writeInt(mMaxRetryTime);
        dest.writeInt(mStatusCode);
        dest.writeString(mTaskResponseText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OfflineTaskResult> CREATOR = new Creator<OfflineTaskResult>() {
        @Override
        public OfflineTaskResult createFromParcel(Parcel in) {
            return new OfflineTaskResult(in);
        }

        @Override
        public OfflineTaskResult[] newArray(int size) {
            return new OfflineTaskResult[size];
        }
    };
}
