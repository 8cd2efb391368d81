/*
 * Enum of SDK error codes with a reverse lookup from int, built once in the static block.
 */
package com.dingtalk.nest.core;

public enum NestErrorCode {
    /**
     * 正常
     */
    SUCCEED(0),
    /**
     * 未初始化
     */
    NOT_INITIALIZED(1),
    ;

    private final int value;

    NestErrorCode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    private static final java.util.Map<Integer, NestErrorCode> ValueToEnumMap = new java.util.HashMap<>();
    static {
        for (NestErrorCode _type : java.util.EnumSet.allOf(NestErrorCode.class))
            ValueToEnumMap.put(_type.value, _type);
    }
    /**
     * Returns null for any value without a constant; forValue(2), for example, gives null because
     * only 0 and 1 are mapped.
     */
    public static NestErrorCode forValue(int value) { return ValueToEnumMap.get(value); }
}
