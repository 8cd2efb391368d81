/*
 * Lists the get outcome codes, NO_FAULT as 0 through TIME_OUT as 3, and maps each int back to its
 * constant through a static HashMap.
 */
package com.dingtalk.nest.slash_command;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NestGetError {

    NO_FAULT(0),

    DB_FAULT(1),

    INTERNAL_FAULT(2),

    TIME_OUT(3);

    NestGetError(int value) {
        this.value = value;
    }

    /**
     * For example, forValue(2) gives INTERNAL_FAULT and forValue(4) gives null.
     */
    public static NestGetError forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    public final int getValue() {
        return value;
    }

    private final int value;

    private static final Map<Integer, NestGetError> ValueToEnumMap = new HashMap<>();

    static {
        for (NestGetError e: EnumSet.allOf(NestGetError.class)) {
            ValueToEnumMap.put(e.value, e);
        }
    }
}
