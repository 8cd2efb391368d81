package com.alibaba.wukong.im;

/** A person in a conversation, with the role the person holds there. */
public interface Member {

    /** The role: an ordinary member, the group's owner, or an admin the owner named. */
    enum RoleType {
        MEMBER(0), MASTER(1), ADMIN(2);

        private final int value;

        RoleType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        public static RoleType fromValue(int value) {
            for (RoleType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return MEMBER;
        }
    }

    /** The person. */
    User user();

    /** The role the person holds in the conversation. */
    RoleType roleType();
}
