/*
 * Classifies a command as APPLICATION, GLOBAL or COMMAND with codes 0, 1 and 2; forValue reverses
 * the mapping through a map filled in the static block.
 */
package com.dingtalk.nest.slash_command;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NestCommandType {

    APPLICATION(0),

    GLOBAL(1),

    COMMAND(2);

    NestCommandType(int value) {
        this.value = value;
    }

    /**
     * Unknown codes such as 3 or -1 return null.
     */
    public static NestCommandType forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    public final int getValue() {
        return value;
    }

    private final int value;

    private static final Map<Integer, NestCommandType> ValueToEnumMap = new HashMap<>();

    static {
        for (NestCommandType e: EnumSet.allOf(NestCommandType.class)) {
            ValueToEnumMap.put(e.value, e);
        }
    }
}
