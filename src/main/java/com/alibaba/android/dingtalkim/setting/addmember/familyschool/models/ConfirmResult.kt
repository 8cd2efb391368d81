package com.alibaba.android.dingtalkim.setting.addmember.familyschool.models

/**
 * What the add-member page sends when the choice is confirmed (its "onOk" event), of the chosen kind T.
 */
class ConfirmResult<T>
