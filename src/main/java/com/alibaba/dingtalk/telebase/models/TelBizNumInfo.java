/*
 * Describes a business phone number, with its owner corp, contact name, types and admin uids, and
 * can be parceled. writeToParcel packs the values into one-element boolean arrays, a three-string
 * array, a two-int array, a long and a list. The Parcel constructor unpacks them in the same order
 * and positions.
 */
package com.alibaba.dingtalk.telebase.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TelBizNumInfo implements Parcelable, Serializable {
    public boolean mBeValid = false;
    public String mCorpId = null;
    public String mNumber = null;
    public String mContactName = null;
    public int mCallType = 0;
    public int mNumType = 0;
    public long mOrgId = 0;
    public List<Long> mAdminUids;
    public boolean mIsPrefer = false;

    public TelBizNumInfo(Parcel in) {
        // A null Parcel leaves the field defaults, and mAdminUids stays null, because only the
        // no-argument constructor and the read below create the list.
        if (in == null) {
            return;
        }
        boolean[] boolArray = new boolean[1];
        in.readBooleanArray(boolArray);
        mBeValid = boolArray[0];
        String[] strArray = new String[3];
        // The array sizes here, 1, 3 and 2, match what writeToParcel writes; in the string array,
        // position 0 is the contact name, 1 the number and 2 the corp id.
        in.readStringArray(strArray);
        mContactName = strArray[0];
        mNumber = strArray[1];
        mCorpId = strArray[2];
        int[] intArray = new int[2];
        in.readIntArray(intArray);
        mNumType = intArray[0];
        mCallType = intArray[1];

        mOrgId = in.readLong();
        if (mAdminUids == null) {
            mAdminUids = new ArrayList<>();
        }
        in.readList(mAdminUids, List.class.getClassLoader());
        // The one-element array is reused to read the second flag, mIsPrefer.
        in.readBooleanArray(boolArray);
        mIsPrefer = boolArray[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{mBeValid});
        dest.writeStringArray(new String[]{mContactName, mNumber, mCorpId});
        dest.writeIntArray(new int[]{mNumType, mCallType});
        dest.writeLong(mOrgId);
        dest.writeList(mAdminUids);
        dest.writeBooleanArray(new boolean[]{mIsPrefer});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TelBizNumInfo() {
        mAdminUids = new ArrayList<>();
    }

    public static final Creator<TelBizNumInfo> CREATOR = new Creator<TelBizNumInfo>() {
        @Override
        public TelBizNumInfo createFromParcel(Parcel in) {
            return new TelBizNumInfo(in);
        }

        @Override
        public TelBizNumInfo[] newArray(int size) {
            return new TelBizNumInfo[size];
        }
    };
}
