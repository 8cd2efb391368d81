/*
 * Each member-list row reports its view type, which picks its view holder.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running.member

interface TeleConfMemberItem {

    fun getItemViewType(): Int

}
