/*
 * Lists the run outcome codes from NO_FAULT as 0 to TIME_OUT as 3, using the same four names and
 * codes as NestSearchError, with forValue doing the reverse lookup.
 */
package com.dingtalk.nest.slash_command;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NestRunError {

    NO_FAULT(0),

    PARAM_ERROR(1),

    DB_FAULT(2),

    TIME_OUT(3);

    NestRunError(int value) {
        this.value = value;
    }

    /**
     * Returns null for codes outside 0 to 3.
     */
    public static NestRunError forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    public final int getValue() {
        return value;
    }

    private final int value;

    private static final Map<Integer, NestRunError> ValueToEnumMap = new HashMap<>();

    static {
        for (NestRunError e: EnumSet.allOf(NestRunError.class)) {
            ValueToEnumMap.put(e.value, e);
        }
    }
}
