package com.alibaba.android.dingtalkim.setting.addmember.familyschool.models

/**
 * The options every family-school choice shares.
 */
open class BaseOption
