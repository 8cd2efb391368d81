/*
 * Maps each incoming calendar method to a fixed integer code, and back again through forValue,
 * which reads a table filled once when the class loads.
 */
package com.alibaba.alimei.eas.jni;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * EasMailCalendarIncomingMethod
 */
public enum EasMailCalendarIncomingMethod {
    UNKOWN(0),
    INVITE(1),
    CANCEL(2),
    ACCEPT(3),
    TENTATIVE(4),
    DECLINE(5);

    private final int value;

    private static final Map<Integer, EasMailCalendarIncomingMethod> ValueToEnumMap = new HashMap<Integer, EasMailCalendarIncomingMethod>();
    static {
        for (EasMailCalendarIncomingMethod type : EnumSet.allOf(EasMailCalendarIncomingMethod.class)) {
            ValueToEnumMap.put(type.value, type);
        }
    }
    /**
     * Returns null for any code outside 0 to 5; for example, forValue(9) gives null.
     */
    public static EasMailCalendarIncomingMethod forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    EasMailCalendarIncomingMethod(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
