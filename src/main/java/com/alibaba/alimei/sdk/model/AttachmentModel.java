package com.alibaba.alimei.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/** An attachment of a mail: its name and size, the mail it belongs to, and where its content lies once downloaded. */
public class AttachmentModel implements Parcelable {

    public long id;
    public String attachmentId;
    public String name;
    public long size;
    public String contentUri;
    public String parentItemServerId;
    /** The mail's owner forbids previewing the attachment. */
    public boolean previewForbidden;
    /** 0 for a regular attachment, 1 for one shown inline in the mail's body. */
    public int attachmentType;

    public AttachmentModel() {
    }

    protected AttachmentModel(Parcel in) {
        id = in.readLong();
        attachmentId = in.readString();
        name = in.readString();
        size = in.readLong();
        contentUri = in.readString();
        parentItemServerId = in.readString();
        previewForbidden = in.readInt() != 0;
        attachmentType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(attachmentId);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(contentUri);
        dest.writeString(parentItemServerId);
        dest.writeInt(previewForbidden ? 1 : 0);
        dest.writeInt(attachmentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachmentModel> CREATOR = new Creator<AttachmentModel>() {
        @Override
        public AttachmentModel createFromParcel(Parcel in) {
            return new AttachmentModel(in);
        }

        @Override
        public AttachmentModel[] newArray(int size) {
            return new AttachmentModel[size];
        }
    };
}
