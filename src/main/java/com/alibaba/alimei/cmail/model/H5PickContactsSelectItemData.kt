/*
 * Describes a picked entry by its picker item type, a string id and a free-form bizModel map.
 */
package com.alibaba.alimei.cmail.model

data class H5PickContactsSelectItemData(val type: EResourcePickerItemType, val id: String, val bizModel: Map<String, Any>)
