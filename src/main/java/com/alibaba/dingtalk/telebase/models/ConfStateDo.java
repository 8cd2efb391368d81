/*
 * Describes a call's type, state, users, duration and end reason. It can travel as JSON through
 * Gson, using the SerializedName keys, and as a Parcelable. The Parcel constructor reads fields in
 * the order writeToParcel writes them. The constants at the end name the values for type, state
 * and endCode.
 */
package com.alibaba.dingtalk.telebase.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ConfStateDo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1970818529108580140L;

    @SerializedName("type")
    public int type;

    @SerializedName("state")
    public int state;

    @SerializedName("confId")
    public String confId;

    @SerializedName("users")
    public Long[] users;

    @SerializedName("duration")
    public long duration;

    /**
     * Gson maps the JSON key "errorCode" onto this field, which is named errCode.
     */
    @SerializedName("errorCode")
    public int errCode;

    @SerializedName("callerUid")
    public long callerUid;

    @SerializedName("endCode")
    public int endCode;

    public ConfStateDo() {

    }

    public ConfStateDo(Parcel in) {
        this.type = in.readInt();
        this.state = in.readInt();
        this.confId = in.readString();
        // writeValue stores the Long[] as a generic object array, so it comes back as Object[].
        // Arrays.copyOf with Long[].class converts it to the declared type, and a null array stays
        // null.
        Object[] rawUsers = (Object[])in.readValue(getClass().getClassLoader());
        this.users = rawUsers == null ? null : Arrays.copyOf(rawUsers, rawUsers.length, Long[].class);
        this.duration = in.readLong();
        this.errCode = in.readInt();
        this.callerUid = in.readLong();
        this.endCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeString(confId);
        dest.writeValue(users);
        dest.writeLong(duration);
        dest.writeInt(errCode);
        dest.writeLong(callerUid);
        dest.writeInt(endCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfStateDo> CREATOR = new Creator<ConfStateDo>() {
        @Override
        public ConfStateDo createFromParcel(Parcel in) {
            return new ConfStateDo(in);
        }

        @Override
        public ConfStateDo[] newArray(int size) {
            return new ConfStateDo[size];
        }
    };

    // 会议类型常量
    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_BIZ = 2;
    public static final int TYPE_SYS = 3;

    // 最后状态（二选一）：已接通、未接通
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_MISSED = 1;

    // 结束原因
    public static final int END_CODE_NORMAL = 0;
    public static final int END_CODE_PSTN_INTERRUPT = 1;
}
