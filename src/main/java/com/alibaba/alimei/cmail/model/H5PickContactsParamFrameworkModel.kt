/*
 * Groups the navigation item list with the default and search panels; H5PickContactsParamModel
 * holds it as framework.
 */
package com.alibaba.alimei.cmail.model

data class H5PickContactsParamFrameworkModel(
    val navList: List<H5PickContactsParamItem>,
    val defaultPanel: H5PickContactsParamItem,
    val searchPanel: H5PickContactsParamItem
)
