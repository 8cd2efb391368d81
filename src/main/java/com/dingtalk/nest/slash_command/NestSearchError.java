/*
 * Lists search outcome codes 0 to 3; DB_FAULT is 2 here but 1 in NestGetError, so a raw int must
 * be decoded with the enum it came from.
 */
package com.dingtalk.nest.slash_command;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NestSearchError {

    NO_FAULT(0),

    PARAM_ERROR(1),

    DB_FAULT(2),

    TIME_OUT(3);

    NestSearchError(int value) {
        this.value = value;
    }

    /**
     * Returns null for any int not in the map.
     */
    public static NestSearchError forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    public final int getValue() {
        return value;
    }

    private final int value;

    private static final Map<Integer, NestSearchError> ValueToEnumMap = new HashMap<>();

    static {
        for (NestSearchError e: EnumSet.allOf(NestSearchError.class)) {
            ValueToEnumMap.put(e.value, e);
        }
    }
}
