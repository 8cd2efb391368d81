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
    public boolean encrypt;

    public SpaceDo() {
    }

    protected SpaceDo(Parcel in) {
        spaceId = in.readString();
        fileId = in.readString();
        fileName = in.readString();
        type = in.readString();
        orgId = in.readString();
        encrypt = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(type);
        dest.writeString(orgId);
        dest.writeByte((byte) (encrypt ? 1 : 0));
    }

    /** A file of an encrypted space, which may not leave it. */
    public boolean isEncrypt() {
        return encrypt;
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

    /** The file's type (its extension), where known. */
    public String fileType;
    /** The file's size in bytes. */
    public long fileSize;
    /** 1: a mail's file (an attachment kept in the space). */
    public int privateTag;
    /** The message type the file goes to a chat as; 0 for a plain space file (500). */
    public int spaceType;
    /** The chat the file was sent to (SpaceFileHelper.bindSpaceDo). */
    public String cid;
}
