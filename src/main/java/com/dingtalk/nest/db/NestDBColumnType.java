package com.dingtalk.nest.db;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: Column type in SQL
 */
public enum NestDBColumnType {

    /**
     * TEXT column type
     */
    TYPE_TEXT(0),
    /**
     * INTEGER column type
     */
    TYPE_INTEGER(1),
    /**
     * INT64 column type
     **/
    TYPE_INT64(2),
    /**
     * INT column type
     */
    TYPE_INT(3),
    /**
     * REAL column type
     */
    TYPE_REAL(4),
    /**
     * BLOB column type
     */
    TYPE_BLOB(5),
    /**
     * Default NULL column type
     */
    TYPE_NULL(6);

    private final int value;

    /**
     * The int value is what getValue and forValue use. Values must stay distinct, since a
     * duplicate would make the later constant overwrite the earlier one in the map.
     */
    NestDBColumnType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Must be declared before the static block that fills it. forValue returns null for a value
     * with no constant, e.g. 7.
     */
    private static final Map<Integer, NestDBColumnType> ValueToEnumMap = new HashMap<Integer, NestDBColumnType>();
    public static NestDBColumnType forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    static {
        for (NestDBColumnType v : EnumSet.allOf(NestDBColumnType.class)) {
            ValueToEnumMap.put(v.getValue(), v);
        }
    }
}
