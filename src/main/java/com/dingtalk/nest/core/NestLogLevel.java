/*
 * Log severities ordered by int value from debug 0 to fatal 4, with a reverse map filled once from
 * every constant.
 */
package com.dingtalk.nest.core;

public enum NestLogLevel {
    /**
     * debug
     */
    NEST_LOG_LEVEL_DEBUG(0),
    /**
     * info
     */
    NEST_LOG_LEVEL_INFO(1),
    /**
     * Warning
     */
    NEST_LOG_LEVEL_WARNING(2),
    /**
     * Error
     */
    NEST_LOG_LEVEL_ERROR(3),
    /**
     * Fatal
     */
    NEST_LOG_LEVEL_FATAL(4),
    ;

    private final int value;

    NestLogLevel(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    private static final java.util.Map<Integer, NestLogLevel> ValueToEnumMap = new java.util.HashMap<>();
    static {
        for (NestLogLevel _type : java.util.EnumSet.allOf(NestLogLevel.class))
            ValueToEnumMap.put(_type.value, _type);
    }
    /**
     * Returns null for values outside 0 to 4, so callers must handle an unmapped level.
     */
    public static NestLogLevel forValue(int value) { return ValueToEnumMap.get(value); }
}
