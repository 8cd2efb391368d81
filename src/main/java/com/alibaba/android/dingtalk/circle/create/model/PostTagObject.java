package com.alibaba.android.dingtalk.circle.create.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A tag a new post is sent with: a topic of its text, or the tag of the category (plate) it is sent to. */
public class PostTagObject implements Parcelable {
    public long tagId;
    public String name;
    public int tagType;
    public String bizId;

    public PostTagObject() {
    }

    public PostTagObject(long tagId, String name, int tagType, String bizId) {
        this.tagId = tagId;
        this.name = name;
        this.tagType = tagType;
        this.bizId = bizId;
    }

    protected PostTagObject(Parcel in) {
        tagId = in.readLong();
        name = in.readString();
        tagType = in.readInt();
        bizId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tagId);
        dest.writeString(name);
        dest.writeInt(tagType);
        dest.writeString(bizId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostTagObject> CREATOR = new Creator<PostTagObject>() {
        @Override
        public PostTagObject createFromParcel(Parcel in) {
            return new PostTagObject(in);
        }

        @Override
        public PostTagObject[] newArray(int size) {
            return new PostTagObject[size];
        }
    };
}
