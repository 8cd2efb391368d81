/*
 * Carries a picked conversation's title, cid and icon, all required strings.
 */
package com.alibaba.alimei.cmail.model

data class H5PickContactsConvSelectModel(
    val title: String,
    val cid: String,
    val icon: String
)
