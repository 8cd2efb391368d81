/*
 * A name/value pair kept in ClassTeacherVOModel's extJsonList. decode sets itemName for id 1 and
 * itemValue for id 2 and ignores any other id.
 */
package com.alibaba.android.dingtalkim.plugin.impl.education.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class IndustryExtPropertyVOModel implements Marshal {
    @FieldId(1)
    public String itemName;
    @FieldId(2)
    public String itemValue;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.itemName = (String)value;
                break;
            case 2:
                this.itemValue = (String)value;
                break;
            default:
                break;
        }
    }
}
