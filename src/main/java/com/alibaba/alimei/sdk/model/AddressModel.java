package com.alibaba.alimei.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.alimei.framework.model.AbsBaseModel;

/**
 * A mail address with its display name.
 */
public class AddressModel extends AbsBaseModel {

    public String address;
    public String alias;

    public AddressModel(String address) {
        this(address, null);
    }

    public AddressModel(String address, String alias) {
        this.address = address;
        this.alias = alias;
    }

    protected AddressModel(Parcel in) {
        this.address = in.readString();
        this.alias = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.alias);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AddressModel> CREATOR = new Parcelable.Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return new AddressModel(in);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
}
