/*
 * Parcelable holder for a single channel name, laid out the same as the subscribe model: one
 * string in the Parcel and nothing else.
 */
package com.alibaba.android.component.docsign.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RealmUnsubscribeParamModel implements Parcelable {

    private String mChannel;

    public RealmUnsubscribeParamModel() {

    }

    /**
     * Returns early on a null Parcel, leaving the channel null as after the no-argument
     * constructor.
     */
    public RealmUnsubscribeParamModel(Parcel in) {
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

    /**
     * Lets the platform rebuild the holder from a Parcel through the Parcel constructor.
     */
    public static final Creator<RealmUnsubscribeParamModel> CREATOR = new Creator<RealmUnsubscribeParamModel>() {

        @Override
        public RealmUnsubscribeParamModel[] newArray(int size) {
            return new RealmUnsubscribeParamModel[size];
        }

        @Override
        public RealmUnsubscribeParamModel createFromParcel(Parcel in) {
            return new RealmUnsubscribeParamModel(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mChannel);
    }
}
