package com.alibaba.wukong.im;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The read status of a secret (burn after reading) message, one for each item the server lists.
 * No file reads what an item holds.
 */
public class SecretMsgReadStatusObject implements Serializable {

    /** One status for each item, in order; an empty list for a null list. */
    public static List<SecretMsgReadStatusObject> fromIdlList(List<?> list) {
        List<SecretMsgReadStatusObject> result = new ArrayList<SecretMsgReadStatusObject>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                result.add(new SecretMsgReadStatusObject());
            }
        }
        return result;
    }
}
