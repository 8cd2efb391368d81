package com.alibaba.android.teleconf.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person outside the org who took part in a call, known by name and number only.
 */
public class ExternalUserObject implements Parcelable {
    public String name;
    public String phoneNum;

    public ExternalUserObject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneNum);
    }

    public static final Creator<ExternalUserObject> CREATOR = new Creator<ExternalUserObject>() {
        @Override
        public ExternalUserObject createFromParcel(Parcel in) {
            ExternalUserObject user = new ExternalUserObject();
            user.name = in.readString();
            user.phoneNum = in.readString();
            return user;
        }

        @Override
        public ExternalUserObject[] newArray(int size) {
            return new ExternalUserObject[size];
        }
    };
}
