/*
 * Serializable student record holding uid, staff id, name and avatar; uid defaults to 0 and the
 * rest to null.
 */
package com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.student

import java.io.Serializable

/**
 * 学生信息实体
 */
class Student : Serializable {

    var uid = 0L

    var staffId: String? = null

    var name: String? = null

    var avatar: String? = null

    companion object {
        private const val serialVersionUID = 7853968831194464022L
    }
}
