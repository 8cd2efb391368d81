/*
 * Holds a contact-picker result: a nullable list of selected items plus arbitrary embedded data.
 */
package com.alibaba.alimei.cmail.model

data class H5PickContactsResult(
    val selectedItem: List<H5PickContactsSelectItem>?,
    val embeddedData: Any
)
