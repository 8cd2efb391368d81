/*
 * Names the two scenes a command can run in, CONVERSATION as code 0 and SEARCH as code 1, and
 * forValue maps a code back to its constant.
 */
package com.dingtalk.nest.slash_command;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NestCommandScence {

    CONVERSATION(0),

    SEARCH(1);

    NestCommandScence(int value) {
        this.value = value;
    }

    /**
     * Any code other than 0 or 1 yields null.
     */
    public static NestCommandScence forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    public final int getValue() {
        return value;
    }

    private final int value;

    private static final Map<Integer, NestCommandScence> ValueToEnumMap = new HashMap<>();

    static {
        for (NestCommandScence e: EnumSet.allOf(NestCommandScence.class)) {
            ValueToEnumMap.put(e.value, e);
        }
    }
}
