package com.alibaba.android.dingtalkim.forward;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The words a person adds to what they forward; they follow the forwarded message.
 */
public class ForwardAppendInfo implements Parcelable {
    public String text;

    public static boolean shouldSend(ForwardAppendInfo info) {
        return info != null && !TextUtils.isEmpty(info.text);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForwardAppendInfo> CREATOR = new Creator<ForwardAppendInfo>() {
        @Override
        public ForwardAppendInfo createFromParcel(Parcel in) {
            ForwardAppendInfo info = new ForwardAppendInfo();
            info.text = in.readString();
            return info;
        }

        @Override
        public ForwardAppendInfo[] newArray(int size) {
            return new ForwardAppendInfo[size];
        }
    };
}
