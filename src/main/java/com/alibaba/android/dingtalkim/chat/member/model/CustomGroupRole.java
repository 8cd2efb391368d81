package com.alibaba.android.dingtalkim.chat.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A role the group's owner made (its members can be mentioned together).
 */
public class CustomGroupRole implements Parcelable {
    public long id;
    public String name;

    public CustomGroupRole(long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomGroupRole> CREATOR = new Creator<CustomGroupRole>() {
        @Override
        public CustomGroupRole createFromParcel(Parcel in) {
            return new CustomGroupRole(in.readLong(), in.readString());
        }

        @Override
        public CustomGroupRole[] newArray(int size) {
            return new CustomGroupRole[size];
        }
    };

    /** The member who last set the role (0: not known). */
    public long modifier;
}
