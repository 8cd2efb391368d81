/*
 * Add-member channel for the "edu.chooseStudents" namespace, which parses confirm payloads into
 * Student results.
 */
package unnamed

import com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.ConfirmResult
import com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.student.Student
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

class StudentChooseChannel : AddMemberChannel() {

    override fun <T> parseResult(json: JSON?): ConfirmResult<T> {
        @Suppress("UNCHECKED_CAST")
        return FastJsonUtils.parseTyped(FastJsonUtils.toJsonString(json), StudentConfirmType()) as ConfirmResult<T>
    }

    override fun getNamespace(): String = "edu.chooseStudents"

    /**
     * A concrete TypeReference subclass keeps the Student generic argument available to the JSON
     * parser at runtime.
     */
    class StudentConfirmType : TypeReference<ConfirmResult<Student>>()
}
