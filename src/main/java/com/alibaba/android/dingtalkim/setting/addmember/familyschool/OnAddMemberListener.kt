package com.alibaba.android.dingtalkim.setting.addmember.familyschool

import com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.CancelResult
import com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.ConfirmResult

/**
 * Hears the family-school add-member page's answer: the people confirmed, or that it was cancelled.
 */
interface OnAddMemberListener<T> {

    fun onConfirm(result: ConfirmResult<T>)

    fun onCancel(result: CancelResult?)
}
