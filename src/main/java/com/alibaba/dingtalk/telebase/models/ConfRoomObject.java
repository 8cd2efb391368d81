/*
 * Carries a meeting room's details, such as capacity, duration, ownership and link, between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. Each boolean is stored as one byte.
 * CREATOR is the entry point Android uses to rebuild the objects.
 */
package com.alibaba.dingtalk.telebase.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfRoomObject implements Parcelable {
    public long roomId;
    public String name;
    public int capacity;
    public int durationMin;
    public String limitContent;
    public boolean free;
    public boolean canUpgrade;
    public String definition;
    public boolean expired;
    public boolean used;
    public int ownerType;
    public long ownerId;
    public String corpId;
    public String jumpLink;

    /**
     * Reads must stay in the exact order of writeToParcel; adding, removing or moving a field on
     * one side only shifts every later value.
     */
    protected ConfRoomObject(Parcel in) {
        this.roomId = in.readLong();
        this.name = in.readString();
        this.capacity = in.readInt();
        this.durationMin = in.readInt();
        this.limitContent = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        this.free = in.readByte() != 0;
        this.canUpgrade = in.readByte() != 0;
        this.definition = in.readString();
        this.expired = in.readByte() != 0;
        this.used = in.readByte() != 0;
        this.ownerType = in.readInt();
        this.ownerId = in.readLong();
        this.corpId = in.readString();
        this.jumpLink = in.readString();
    }

    public ConfRoomObject() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(roomId);
        dest.writeString(name);
        dest.writeInt(capacity);
        dest.writeInt(durationMin);
        dest.writeString(limitContent);
        dest.writeByte((byte) (free ? 1 : 0));
        dest.writeByte((byte) (canUpgrade ? 1 : 0));
        dest.writeString(definition);
        dest.writeByte((byte) (expired ? 1 : 0));
        dest.writeByte((byte) (used ? 1 : 0));
        dest.writeInt(ownerType);
        dest.writeLong(ownerId);
        dest.writeString(corpId);
        dest.writeString(jumpLink);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    public static final Creator<ConfRoomObject> CREATOR = new Creator<ConfRoomObject>() {
        @Override
        public ConfRoomObject createFromParcel(Parcel in) {
            return new ConfRoomObject(in);
        }

        @Override
        public ConfRoomObject[] newArray(int size) {
            return new ConfRoomObject[size];
        }
    };
}
