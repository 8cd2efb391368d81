package com.alibaba.android.user.dynamic

/** The dynamic data of the signed-in person, fetched again after each sign-in. */
class DynamicManager private constructor() {
    var version = 0L
        private set

    fun refresh() {
        version++
    }

    companion object {
        private val instance = DynamicManager()

        fun getInstance(): DynamicManager = instance
    }
}
