package com.alibaba.android.dingtalk.userbase.model;

/**
 * A friend request, by where it was sent from.
 */
public class FriendRequestObject {
    public enum FriendRequestStatus {
        WAITING, ACCEPTED
    }

    public FriendRequestStatus status;
    public String remark;


    public enum FriendRequestSource {
        LOCAL_CONTACT(1), CONVERSATION(2);

        private final int value;

        FriendRequestSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
