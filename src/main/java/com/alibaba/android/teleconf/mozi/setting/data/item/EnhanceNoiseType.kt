package com.alibaba.android.teleconf.mozi.setting.data.item

/**
 * How strongly voices are lifted over noise; the value is what is stored.
 */
enum class EnhanceNoiseType(val value: Int) {
    STRONG(0),
    WEAK(1),
    CLOSE(2);

    companion object {
        /** An unknown value is STRONG, the default. */
        @JvmStatic
        fun fromValue(value: Int): EnhanceNoiseType = values().firstOrNull { it.value == value } ?: STRONG

        @JvmStatic
        fun get(value: Int): EnhanceNoiseType = fromValue(value)
    }
}
