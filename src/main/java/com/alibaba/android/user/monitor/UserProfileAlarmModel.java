package com.alibaba.android.user.monitor;

/** A look-up of profiles that is watched for alarms, by what it looks up by. */
public class UserProfileAlarmModel {
    public enum RpcType {
        UID,
        MOBILE,
        STAFFID
    }
}
