/*
 * Maps the three fts relations to integer codes 0, 1 and 2; forValue turns a code back into its
 * constant.
 */
package com.dingtalk.nest.db;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: Fts relation
 */
public enum NestFtsRelation {

    RELATION_NOT(0),

    RELATION_AND(1),

    RELATION_OR(2);

    private final int value;

    NestFtsRelation(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Filled once by the static block below.
     */
    private static final Map<Integer, NestFtsRelation> ValueToEnumMap = new HashMap<Integer, NestFtsRelation>();
    /**
     * Returns null for a code with no constant, such as 3 or -1.
     */
    public static NestFtsRelation forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    static {
        for (NestFtsRelation v : EnumSet.allOf(NestFtsRelation.class)) {
            ValueToEnumMap.put(v.getValue(), v);
        }
    }
}
