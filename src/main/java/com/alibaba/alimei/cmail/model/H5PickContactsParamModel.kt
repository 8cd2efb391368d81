/*
 * Top-level picker parameters: the framework layout plus maxCount, which is 300 unless given.
 */
package com.alibaba.alimei.cmail.model

data class H5PickContactsParamModel(
    val framework: H5PickContactsParamFrameworkModel,
    val maxCount: Int = 300,
)
