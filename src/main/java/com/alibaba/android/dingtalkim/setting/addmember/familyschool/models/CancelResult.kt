package com.alibaba.android.dingtalkim.setting.addmember.familyschool.models

/**
 * What the add-member page sends when it is cancelled (its "onCancel" event).
 */
class CancelResult
