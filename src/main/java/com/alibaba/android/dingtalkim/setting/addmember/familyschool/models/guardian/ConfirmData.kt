package com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.guardian

/**
 * The guardians the guardian choice confirmed.
 */
class ConfirmData
