/*
 * Gives the three mail priority levels the codes 0 to 2 and resolves a code back to its constant
 * through a lookup table.
 */
package com.alibaba.alimei.eas.jni;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * EasMailPrority
 */
public enum EasMailPrority {
    LOW(0),
    NORMAL(1),
    IMPORTANT(2);

    private final int value;

    private static final Map<Integer, EasMailPrority> ValueToEnumMap = new HashMap<Integer, EasMailPrority>();
    static {
        for (EasMailPrority type : EnumSet.allOf(EasMailPrority.class)) {
            ValueToEnumMap.put(type.value, type);
        }
    }
    /**
     * Gives null for any code other than 0, 1 or 2, so callers must check the result before using
     * it.
     */
    public static EasMailPrority forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    EasMailPrority(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
