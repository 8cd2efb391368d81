/*
 * Holds one teacher record returned by the class-teacher service and fills itself one field at a
 * time through decode. Each @FieldId number matches one case in decode, which casts the incoming
 * value to that field's type and stores it. Ids with no case fall to default and are skipped
 * without error.
 */
package com.alibaba.android.dingtalkim.plugin.impl.education.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class ClassTeacherVOModel implements Marshal {
    /**
     * All fields are boxed types or references, so any field whose id never arrives stays null
     * rather than 0.
     */
    @FieldId(1)
    public String name;
    @FieldId(2)
    public String userId;
    @FieldId(3)
    public String mobile;
    @FieldId(4)
    public Long deptId;
    @FieldId(5)
    public Long orgId;
    @FieldId(6)
    public Integer status;
    @FieldId(7)
    public Integer updateStatus;
    @FieldId(8)
    public String tags;
    @FieldId(9)
    public Integer isManager;
    @FieldId(10)
    public String deptPath;
    @FieldId(11)
    public String stateCode;
    @FieldId(12)
    public Long id;
    @FieldId(13)
    public String teacherName;
    @FieldId(14)
    public String teacherNick;
    @FieldId(15)
    public Integer isAdviser;
    /**
     * Holds name/value pairs of type IndustryExtPropertyVOModel.
     */
    @FieldId(16)
    public List<IndustryExtPropertyVOModel> extJsonList;
    @FieldId(17)
    public Long campusId;
    @FieldId(18)
    public Long periodId;// 学段
    @FieldId(19)
    public Long gradeId;// 年级
    @FieldId(20)
    public Long classId;// 班级
    @FieldId(21)
    public Long sign;
    @FieldId(22)
    public String avatar;//用户头像
    @FieldId(23)
    public String course;
    @FieldId(24)
    public String customCourse;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.name = (String)value;
                break;
            case 2:
                this.userId = (String)value;
                break;
            case 3:
                this.mobile = (String)value;
                break;
            case 4:
                this.deptId = (java.lang.Long)value;
                break;
            case 5:
                this.orgId = (java.lang.Long)value;
                break;
            case 6:
                this.status = (java.lang.Integer)value;
                break;
            case 7:
                this.updateStatus = (java.lang.Integer)value;
                break;
            case 8:
                this.tags = (String)value;
                break;
            case 9:
                this.isManager = (java.lang.Integer)value;
                break;
            case 10:
                this.deptPath = (String)value;
                break;
            case 11:
                this.stateCode = (String)value;
                break;
            case 12:
                this.id = (java.lang.Long)value;
                break;
            case 13:
                this.teacherName = (String)value;
                break;
            case 14:
                this.teacherNick = (String)value;
                break;
            case 15:
                this.isAdviser = (java.lang.Integer)value;
                break;
            case 16:
                // This cast is unchecked: element types are not verified here, so a wrong element
                // type only fails when an element is read as IndustryExtPropertyVOModel.
                this.extJsonList = (java.util.List<com.alibaba.android.dingtalkim.plugin.impl.education.idl.IndustryExtPropertyVOModel>)value;
                break;
            case 17:
                this.campusId = (java.lang.Long)value;
                break;
            case 18:
                this.periodId = (java.lang.Long)value;
                break;
            case 19:
                this.gradeId = (java.lang.Long)value;
                break;
            case 20:
                this.classId = (java.lang.Long)value;
                break;
            case 21:
                this.sign = (java.lang.Long)value;
                break;
            case 22:
                this.avatar = (String)value;
                break;
            case 23:
                this.course = (String)value;
                break;
            case 24:
                this.customCourse = (String)value;
                break;
            // Unknown ids leave every field untouched.
            default:
                break;
        }
    }
}
