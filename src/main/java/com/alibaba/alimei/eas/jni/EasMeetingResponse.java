/*
 * Assigns the four meeting reply choices the codes 0 to 3, and forValue turns a code back into its
 * constant.
 */
package com.alibaba.alimei.eas.jni;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * EasMeetingResponse
 */
public enum EasMeetingResponse {
    NO_RESPONSE(0),
    ACCECPTED(1),
    TENTATIVE(2),
    DECLINED(3);

    private final int value;

    /**
     * Filled by the static block after all constants exist; enum constructors cannot use this map,
     * because it is not yet initialized while they run.
     */
    private static final Map<Integer, EasMeetingResponse> ValueToEnumMap = new HashMap<Integer, EasMeetingResponse>();
    static {
        for (EasMeetingResponse type : EnumSet.allOf(EasMeetingResponse.class)) {
            ValueToEnumMap.put(type.value, type);
        }
    }
    public static EasMeetingResponse forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    EasMeetingResponse(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
