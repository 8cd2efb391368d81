/*
 * Lets a component report whether it handled a back press.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running

interface IBackPressConsumer {
    fun onBackPressed(): Boolean
}
