/*
 * Carries one value through a Parcel along with its Class, so the reading side can unmarshal it
 * with that class's loader; CREATOR rebuilds instances through the Parcel constructor.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class IpcResult<T> implements Parcelable{
    private T value;
    private Class clazzType;

    public IpcResult(){

    }

    public IpcResult(T value,Class clazzType) {
        this.value = value;
        this.clazzType = clazzType;
    }


    public T getValue() {
        return value;
    }

    protected  IpcResult(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The class goes first because readFromParcel needs it to choose the loader before it
        // reads the value.
        out.writeSerializable(clazzType);
        out.writeValue(value);
    }

    public void readFromParcel(Parcel in ) {
        clazzType = (Class) in.readSerializable();
        // With no class stored, readValue gets a null loader.
        value = (T) in.readValue(clazzType != null ? clazzType.getClassLoader() : null);
    }


    public static final Parcelable.Creator<IpcResult> CREATOR = new Creator() {
        public IpcResult createFromParcel(Parcel source) {
            return new IpcResult(source);
        }

        public IpcResult[] newArray(int size) {
            return new IpcResult[size];
        }
    };
}
