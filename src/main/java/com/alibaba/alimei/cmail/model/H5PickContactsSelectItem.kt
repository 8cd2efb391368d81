/*
 * Wraps one picked entry, which always carries one non-null data object.
 */
package com.alibaba.alimei.cmail.model

data class H5PickContactsSelectItem(val data: H5PickContactsSelectItemData)
