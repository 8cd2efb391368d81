package com.alibaba.android.dingtalk.live.rpc

/** A yes/no the live server sends as a number: 1 is yes, anything else no. */
enum class IntBoolValue(val value: Int) {
    FALSE(0),
    TRUE(1);

    fun isTrue(): Boolean = this == TRUE

    companion object {
        fun fromValue(value: Int): IntBoolValue = if (value == 1) TRUE else FALSE
    }
}
