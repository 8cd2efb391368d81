package com.alibaba.dingtalk.tango.im.model;

import java.io.Serializable;

/** The IM SDK's conversation model: the parts a conversation's JSON carries on their own. */
public class DtConversationModel implements Serializable {

    /** How the group can be found by search. */
    public static class SearchableModel implements Serializable {
    }

    /** What joining the group must pass. */
    public static class GroupValidationInfo implements Serializable {
    }
}
