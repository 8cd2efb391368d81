/*
 * Pairs a picked email address with its display name; both are required.
 */
package com.alibaba.alimei.cmail.model

data class H5PickContactsEmailSelectMode(
    val email: String,
    val displayName: String,
)
