package com.alibaba.android.dingtalkim.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A chat a picker hands on: its id and title. */
public class MessageRecipientDataObject implements Parcelable {
    public String conversationId;
    public String title;

    public MessageRecipientDataObject() {
    }

    protected MessageRecipientDataObject(Parcel in) {
        conversationId = in.readString();
        title = in.readString();
    }

    /** Null for no conversation. */
    public static MessageRecipientDataObject fromConversation(DingtalkConversation display) {
        if (display == null || display.mConversation == null) {
            return null;
        }
        MessageRecipientDataObject recipient = new MessageRecipientDataObject();
        recipient.conversationId = display.mConversation.conversationId();
        recipient.title = display.mConversation.title();
        return recipient;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageRecipientDataObject> CREATOR = new Creator<MessageRecipientDataObject>() {
        @Override
        public MessageRecipientDataObject createFromParcel(Parcel in) {
            return new MessageRecipientDataObject(in);
        }

        @Override
        public MessageRecipientDataObject[] newArray(int size) {
            return new MessageRecipientDataObject[size];
        }
    };
}
