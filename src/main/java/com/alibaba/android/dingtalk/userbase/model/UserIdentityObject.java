package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.userbase.idl.UserIdentityModel;

import java.io.Serializable;

/**
 * A user's identity on the client: uid, nick and avatar. Screens hand it to each other in intents.
 */
public class UserIdentityObject implements Serializable, Parcelable {
    public long uid;
    public String nick;
    /** The name the signed-in person gave them; shown before the nick where there is one. */
    public String alias;
    public String mediaId;
    public String mobile;
    public String workMobile;
    /** The person's name in the org they were picked from. */
    public String orgUserName;
    /** Where the identity was picked from; 1 is the phone's address book. */
    public int source;
    /** The user calls over the program's own SIM card, free between two such users. */
    public boolean isDingSimCard;

    public static UserIdentityObject getUserIdentityObject(UserProfileObject profile) {
        UserIdentityObject object = new UserIdentityObject();
        object.uid = profile.uid;
        object.nick = profile.alias != null && !profile.alias.isEmpty() ? profile.alias : profile.nick;
        object.mediaId = profile.avatarMediaId;
        object.mobile = profile.mobile;
        return object;
    }

    public static UserIdentityObject fromIDL(UserIdentityModel model) {
        UserIdentityObject object = new UserIdentityObject();
        object.uid = model.uid == null ? 0 : model.uid;
        object.nick = model.nick;
        object.mediaId = model.mediaId;
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nick);
        dest.writeString(mediaId);
        dest.writeString(mobile);
        dest.writeString(workMobile);
        dest.writeInt(source);
        dest.writeString(orgUserName);
        dest.writeLong(oid);
        dest.writeString(displayName);
        dest.writeString(company);
        dest.writeString(title);
        dest.writeString(alias);
    }

    public static final Creator<UserIdentityObject> CREATOR = new Creator<UserIdentityObject>() {
        @Override
        public UserIdentityObject createFromParcel(Parcel in) {
            UserIdentityObject object = new UserIdentityObject();
            object.uid = in.readLong();
            object.nick = in.readString();
            object.mediaId = in.readString();
            object.mobile = in.readString();
            object.workMobile = in.readString();
            object.source = in.readInt();
            object.orgUserName = in.readString();
            object.oid = in.readLong();
            object.displayName = in.readString();
            object.company = in.readString();
            object.title = in.readString();
            object.alias = in.readString();
            return object;
        }

        @Override
        public UserIdentityObject[] newArray(int size) {
            return new UserIdentityObject[size];
        }
    };

    public static UserIdentityModel toIDL(UserIdentityObject object) {
        if (object == null) {
            return null;
        }
        UserIdentityModel model = new UserIdentityModel();
        model.uid = object.uid;
        model.nick = object.nick;
        model.mediaId = object.mediaId;
        return model;
    }

    /** The org the person was chosen in (0 for none). */
    public long oid;
    /** The name the person is shown by; for one picked from the phone's contacts, the contact's name. */
    public String displayName;
    /** The company and title a phone contact carries. */
    public String company;
    public String title;
}
