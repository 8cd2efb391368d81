/*
 * Pairs a user id with a permissions string, filled by decode. Unlike the other models here it is
 * not Serializable and has no toString.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class CalendarShareOwnerModel implements Marshal {
    @FieldId(1)
    public Long userId;

    // 被授权者的访问权限
    @FieldId(2)
    public String permissions;

    @Override
    public void decode(int index, Object value) {
        // An unknown index is ignored, and a value of another type throws ClassCastException.
        switch (index) {
            case 1:
                userId = (Long) value;
                break;
            case 2:
                permissions = (String) value;
                break;
        }
    }
}
