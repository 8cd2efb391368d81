package com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.student

import com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.BaseOption
import com.alibaba.fastjson.annotation.JSONField

/**
 * 选择学生应该有的必要参数
 */
class StudentOption : BaseOption() {

    /**
     * 学生所在组织id
      */
    var corpId: String? = null

    /**
     * 选择群内成员的群id
     */
    var classId: String? = null

    /**
     * 已选择学生
     */
    @JSONField(name = "pickedStudentsV2")
    var pickedStudents: PickedStudents? = null

    /**
     * 过滤已禁用的
     */
    var disabledStudents: PickedStudents? = null

    /**
     * 是否仅能选择自己
     */
    var requireChooseSelf = false

    /**
     * 最多选择最大数
     */
    var maxStudents = 0

    /**
     * 过滤配置
     */
    var filterOption: FilterOption? = null

    /**
     * 隐藏监护人
     */
    var hideGuardian = false
}
