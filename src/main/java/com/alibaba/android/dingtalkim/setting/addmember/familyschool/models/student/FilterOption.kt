package com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.student

/**
 * How the student choice filters whom it lists.
 */
class FilterOption
