/*
 * Pairs a country calling code with a number and passes them between components through Parcels.
 */
package com.alibaba.dingtalk.telebase.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneNumberInfo implements Parcelable {
    public String countryCallingCode;//国家ID
    public String number;//号码

    /**
     * Reads countryCallingCode and then number, the order writeToParcel writes them; changing the
     * order on one side would swap the two strings.
     */
    protected PhoneNumberInfo(Parcel in) {
        countryCallingCode = in.readString();
        number = in.readString();
    }

    public PhoneNumberInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCallingCode);
        dest.writeString(number);
    }

    public static final Creator<PhoneNumberInfo> CREATOR = new Creator<PhoneNumberInfo>() {
        @Override
        public PhoneNumberInfo createFromParcel(Parcel in) {
            return new PhoneNumberInfo(in);
        }

        @Override
        public PhoneNumberInfo[] newArray(int size) {
            return new PhoneNumberInfo[size];
        }
    };
}
