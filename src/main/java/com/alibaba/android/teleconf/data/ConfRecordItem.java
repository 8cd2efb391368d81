package com.alibaba.android.teleconf.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One call of the call records: who called whom, when, how long and of which kind (callType: 0, 1
 * conference by phone, 2, 3 internet call, 4, 5 video, 6 business line, 7 the phone's own call).
 * A call record message carries it as JSON text.
 */
public class ConfRecordItem implements Parcelable {
    public String recordKey;
    public int callType;
    public long callerId;
    public String targetUids;
    public String targetNicks;
    public String phoneNum;
    /** Seconds since the epoch. */
    public long beginTime;
    /** The call's length in seconds. */
    public long lastTime;
    /** 0 when the call was not picked up. */
    public int recordStatus;
    public boolean isSystemCallLog;
    public boolean outgoing;
    public boolean isYourVIP;
    public String orgCorpId;
    public long orgId;
    public boolean orgOpenExternalFunction;
    public boolean isExternal;
    public boolean isSelfCanVisitExternal;
    public boolean isCanShowAddExternal;
    public List<ExternalUserObject> externalUsers;

    public ConfRecordItem() {
    }

    /** The call a call record message tells of; a message of another kind gives an empty record. */
    public ConfRecordItem(Message message) {
        MessageContent content = message.messageContent();
        if (!(content instanceof MessageContent.TextContent)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(((MessageContent.TextContent) content).text());
            recordKey = json.optString("recordKey", null);
            callType = json.optInt("callType");
            callerId = json.optLong("callerId");
            targetUids = json.optString("targetUids", null);
            targetNicks = json.optString("targetNicks", null);
            phoneNum = json.optString("phoneNum", null);
            beginTime = json.optLong("beginTime");
            lastTime = json.optLong("lastTime");
            recordStatus = json.optInt("recordStatus");
            isYourVIP = json.optBoolean("isYourVIP");
            orgCorpId = json.optString("orgCorpId", null);
            orgId = json.optLong("orgId");
            orgOpenExternalFunction = json.optBoolean("orgOpenExternalFunction");
            JSONArray externals = json.optJSONArray("externalUsers");
            if (externals != null) {
                externalUsers = new ArrayList<>();
                for (int i = 0; i < externals.length(); i++) {
                    ExternalUserObject user = new ExternalUserObject();
                    user.name = externals.getJSONObject(i).optString("name", null);
                    user.phoneNum = externals.getJSONObject(i).optString("phoneNum", null);
                    externalUsers.add(user);
                }
            }
        } catch (Exception e) {
            recordKey = null;
        }
    }

    public String getOrgCorpId() {
        return orgCorpId;
    }

    public boolean isBizCall() {
        return callType == 6;
    }

    public boolean isPhoneCall() {
        return callType == 7;
    }

    public boolean isSystemCallLog() {
        return isSystemCallLog;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public boolean isExternal() {
        return isExternal;
    }

    /** A business call to an external contact the person may visit gets a visit record. */
    public boolean isShowWriteVisitRecord() {
        return isExternal && isSelfCanVisitExternal;
    }

    /** A business call to somebody not yet an external contact can add them as one. */
    public boolean isShowAddExternalContact() {
        return isCanShowAddExternal && !isExternal;
    }

    public boolean isOrgOpenExternalFunction() {
        return orgOpenExternalFunction;
    }

    public boolean isToday() {
        return unnamed.DateUtils2.getDayKey(beginTime * 1000L).equals(unnamed.DateUtils2.getDayKey(System.currentTimeMillis()));
    }

    public boolean isOrgIdValid() {
        return orgId > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordKey);
        dest.writeInt(callType);
        dest.writeLong(callerId);
        dest.writeString(targetUids);
        dest.writeString(targetNicks);
        dest.writeString(phoneNum);
        dest.writeLong(beginTime);
        dest.writeLong(lastTime);
        dest.writeInt(recordStatus);
        dest.writeInt(isSystemCallLog ? 1 : 0);
        dest.writeInt(outgoing ? 1 : 0);
        dest.writeInt(isYourVIP ? 1 : 0);
        dest.writeString(orgCorpId);
        dest.writeLong(orgId);
        dest.writeInt(orgOpenExternalFunction ? 1 : 0);
        dest.writeTypedList(externalUsers);
    }

    public static final Creator<ConfRecordItem> CREATOR = new Creator<ConfRecordItem>() {
        @Override
        public ConfRecordItem createFromParcel(Parcel in) {
            ConfRecordItem item = new ConfRecordItem();
            item.recordKey = in.readString();
            item.callType = in.readInt();
            item.callerId = in.readLong();
            item.targetUids = in.readString();
            item.targetNicks = in.readString();
            item.phoneNum = in.readString();
            item.beginTime = in.readLong();
            item.lastTime = in.readLong();
            item.recordStatus = in.readInt();
            item.isSystemCallLog = in.readInt() == 1;
            item.outgoing = in.readInt() == 1;
            item.isYourVIP = in.readInt() == 1;
            item.orgCorpId = in.readString();
            item.orgId = in.readLong();
            item.orgOpenExternalFunction = in.readInt() == 1;
            item.externalUsers = in.createTypedArrayList(ExternalUserObject.CREATOR);
            return item;
        }

        @Override
        public ConfRecordItem[] newArray(int size) {
            return new ConfRecordItem[size];
        }
    };
}
