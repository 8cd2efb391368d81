/*
 * Describes a picked department by org and dept ids and names, plus member count.
 */
package com.alibaba.alimei.cmail.model

data class H5PickContactsOrgDeptSelectModel(
    val orgId: String,
    val deptId: String,
    val deptName: String,
    val memberCount: Int,
    val orgName: String,
)
