package com.alibaba.android.mozisdk.conf;

import android.text.TextUtils;

/** Who stands behind a member or a stream: the user, the device and the participant id in the media room. */
public class UserAgent {
    public String userId;
    public String userNick;
    public String avatarMediaId;
    public String deviceId;
    public String participantId;

    public UserAgent(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserAgent)) {
            return false;
        }
        UserAgent other = (UserAgent) o;
        return TextUtils.equals(userId, other.userId) && TextUtils.equals(deviceId, other.deviceId);
    }

    @Override
    public int hashCode() {
        return (userId == null ? 0 : userId.hashCode()) * 31 + (deviceId == null ? 0 : deviceId.hashCode());
    }
}
