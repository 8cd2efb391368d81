package com.alibaba.android.dingtalkbase.models.dos.space;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file or folder of the cloud space, as handed between screens.
 */
public class SpaceDo implements Parcelable {
    public String spaceId;
    public String fileId;
    public String fileName;
    public String type;
    public String orgId;

    public SpaceDo() {
    }

    protected SpaceDo(Parcel in) {
        spaceId = in.readString();
        fileId = in.readString();
        fileName = in.readString();
        type = in.readString();
        orgId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(type);
        dest.writeString(orgId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpaceDo> CREATOR = new Creator<SpaceDo>() {
        @Override
        public SpaceDo createFromParcel(Parcel in) {
            return new SpaceDo(in);
        }

        @Override
        public SpaceDo[] newArray(int size) {
            return new SpaceDo[size];
        }
    };
}
