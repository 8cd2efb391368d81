/*
 * One panel entry with an id and type strings, plus mutable props and viewInfo maps that default
 * to null.
 */
package com.alibaba.alimei.cmail.model

data class H5PickContactsParamItem(
    val id: String,
    val types: List<String>,
    var props: Map<String, Any>? = null,
    var viewInfo: Map<String, Any>? = null,
)
