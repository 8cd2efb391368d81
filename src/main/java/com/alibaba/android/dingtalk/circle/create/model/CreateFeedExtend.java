package com.alibaba.android.dingtalk.circle.create.model;

import android.os.Parcel;
import android.os.Parcelable;

/** What a composed post carries beside its content: whether it is a submission to an editor. */
public class CreateFeedExtend implements Parcelable {
    public boolean isSubmissionType;

    public CreateFeedExtend() {
    }

    protected CreateFeedExtend(Parcel in) {
        isSubmissionType = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSubmissionType ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateFeedExtend> CREATOR = new Creator<CreateFeedExtend>() {
        @Override
        public CreateFeedExtend createFromParcel(Parcel in) {
            return new CreateFeedExtend(in);
        }

        @Override
        public CreateFeedExtend[] newArray(int size) {
            return new CreateFeedExtend[size];
        }
    };
}
