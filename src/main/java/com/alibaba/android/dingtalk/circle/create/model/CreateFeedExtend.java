package com.alibaba.android.dingtalk.circle.create.model;

import android.os.Parcel;
import android.os.Parcelable;

/** What a composed post carries beside its content: whether it is a submission to an editor, and the tags it is sent with. */
public class CreateFeedExtend implements Parcelable {
    public boolean isSubmissionType;
    public java.util.List<PostTagObject> topics = new java.util.ArrayList<PostTagObject>();
    /** The group chats the post is also sent to, by id. */
    public java.util.List<String> sync2ConversationIds = new java.util.ArrayList<String>();

    public CreateFeedExtend() {
    }

    protected CreateFeedExtend(Parcel in) {
        isSubmissionType = in.readByte() != 0;
        if (in.dataAvail() > 0) {
            in.readTypedList(topics, PostTagObject.CREATOR);
        }
        if (in.dataAvail() > 0) {
            in.readStringList(sync2ConversationIds);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSubmissionType ? 1 : 0));
        dest.writeTypedList(topics);
        dest.writeStringList(sync2ConversationIds);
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

    public void addTopic(PostTagObject topic) {
        if (topic != null) {
            topics.add(topic);
        }
    }

    public void addSync2ConversionIds(java.util.List<String> conversationIds) {
        if (conversationIds != null) {
            sync2ConversationIds.addAll(conversationIds);
        }
    }
}
