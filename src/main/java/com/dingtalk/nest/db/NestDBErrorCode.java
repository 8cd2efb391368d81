package com.dingtalk.nest.db;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: Error codes of nest db operations
 */
public enum NestDBErrorCode {

    /**
     * Database error: No space for storage
     */
    DB_FULL(100),
    /**
     * Database error: Database is corrupt
     */
    DB_MALFORMED(101),
    /**
     * Database error: No memory for sql query
     */
    DB_NO_MEMORY(102),
    /**
     * Database error: the encryption key is wrong
     */
    DB_ENCRYPTION_KEY_ERROR(103),
    /**
     * Database error: logical error
     */
    DB_LOGICAL_ERROR(104),
    /**
     * Database error: cannot open database
     */
    DB_OPEN_FAILED(105);

    private final int value;

    /**
     * Codes run 100 to 105 and must stay distinct, or the later constant would replace the earlier
     * one in the lookup map.
     */
    NestDBErrorCode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * forValue returns null for any int without a code, e.g. 0 or 106, so callers must check
     * before using the result.
     */
    private static final Map<Integer, NestDBErrorCode> ValueToEnumMap = new HashMap<Integer, NestDBErrorCode>();
    public static NestDBErrorCode forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    static {
        for (NestDBErrorCode v : EnumSet.allOf(NestDBErrorCode.class)) {
            ValueToEnumMap.put(v.getValue(), v);
        }
    }
}
