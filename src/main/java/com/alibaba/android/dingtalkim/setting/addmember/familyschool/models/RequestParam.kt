package com.alibaba.android.dingtalkim.setting.addmember.familyschool.models

/**
 * The option the add-member flow publishes to the page (its "option" event).
 */
class RequestParam
