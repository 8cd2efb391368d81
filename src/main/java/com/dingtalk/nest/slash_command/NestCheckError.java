/*
 * Enumerates the check outcomes, each tied to a fixed int code from 0 to 7, and maps a code back
 * to its constant through a table built once when the class loads.
 */
package com.dingtalk.nest.slash_command;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NestCheckError {

    CAN_RUN(0),

    PARAM_UNNEEDS(1),

    PARAM_ERROR(2),

    COMMAND_NOT_FOUND(3),

    APP_UNRUNABLE(4),

    MORE_COMMANDS(5),

    DB_FAULT(6),

    TIME_OUT(7);

    NestCheckError(int value) {
        this.value = value;
    }

    /**
     * Returns null for any int outside 0 to 7, since the map holds only the eight declared codes.
     */
    public static NestCheckError forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    public final int getValue() {
        return value;
    }

    private final int value;

    private static final Map<Integer, NestCheckError> ValueToEnumMap = new HashMap<>();

    static {
        for (NestCheckError e: EnumSet.allOf(NestCheckError.class)) {
            ValueToEnumMap.put(e.value, e);
        }
    }
}
