/*
 * Parcelable holder for a single channel name passed to subscribeRealm; the string is written and
 * read back as the only value in the Parcel.
 */
package com.alibaba.android.component.docsign.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RealmSubscribeParamModel implements Parcelable {

    private String mChannel;

    public RealmSubscribeParamModel() {

    }

    /**
     * A null Parcel leaves the channel null, the same state as after the no-argument constructor.
     */
    public RealmSubscribeParamModel(Parcel in) {
        if (in == null) {
            return;
        }

        mChannel = in.readString();
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public String getChannel() {
        return mChannel;
    }

    public static final Creator<RealmSubscribeParamModel> CREATOR = new Creator<RealmSubscribeParamModel>() {

        @Override
        public RealmSubscribeParamModel[] newArray(int size) {
            return new RealmSubscribeParamModel[size];
        }

        @Override
        public RealmSubscribeParamModel createFromParcel(Parcel in) {
            return new RealmSubscribeParamModel(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the channel, so the Parcel constructor reads exactly one string back.
        dest.writeString(mChannel);
    }
}
