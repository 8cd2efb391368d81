/*
 * Holds one picked user's ids, nick, avatar fields and display name; only name may be null.
 */
package com.alibaba.alimei.cmail.model

data class H5PickContactUserSelectModel(
    val uid: String,
    val nick: String,
    val name: String?,
    val avatarMediaId: String,
    val avatarUrl: String,
    val displayName: String,
    val orgStaffId: String,
    val cid: String,
)
