package com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes

/**
 * The business an offline recording belongs to, by the type number the minutes server keeps.
 */
enum class OfflineFlashMinutesBizType(val type: Int) {
    Doc(3),
    OfflineFlashMinutes(4),
    FlashMeeting(5);

    companion object {
        /** The business of a type number; null for a number no business has. */
        @JvmStatic
        fun fromType(type: Int?): OfflineFlashMinutesBizType? = values().firstOrNull { it.type == type }

        @JvmStatic
        fun fromInt(type: Int?): OfflineFlashMinutesBizType? = fromType(type)
    }
}
