/*
 * Names mail state codes whose values are 0 and the single bits 1, 2, 4 and 8, and converts a code
 * back through a table built at class load.
 */
package com.alibaba.alimei.eas.jni;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * EasMailMemberExist
 */
public enum EasMailMemberExist {
    DEFAULT(0),
    READ(1),
    FAVORITE(2),
    REPLIED(4),
    FORWARDED(8);

    private final int value;

    private static final Map<Integer, EasMailMemberExist> ValueToEnumMap = new HashMap<Integer, EasMailMemberExist>();
    static {
        for (EasMailMemberExist type : EnumSet.allOf(EasMailMemberExist.class)) {
            ValueToEnumMap.put(type.value, type);
        }
    }
    /**
     * Matches exact codes only, so a combined value such as 3 (READ plus FAVORITE) returns null.
     */
    public static EasMailMemberExist forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    EasMailMemberExist(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
