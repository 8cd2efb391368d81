/*
 * Holds one app's badge entry, filled field by field through decode, which routes each incoming
 * value to the member whose FieldId matches the given number.
 */
package com.alibaba.android.rimet.realm.appbadge.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class ExclusiveAppBadgeItemModel implements Marshal {
    /**
     * 应用标识
     */
    @FieldId(1)
    public String appId;
    /**
     * 应用显示位置
     */
    @FieldId(2)
    public Integer locationType;
    /**
     * 显示的信息类型
     */
    @FieldId(3)
    public Integer valueType;
    /**
     * 显示的信息内容
     */
    @FieldId(4)
    public String value;

    @Override
    public final void decode(int fd, Object value) {
        // Field numbers match the FieldId annotations; an unknown number is ignored, and a value
        // of a type other than the member's makes the cast throw ClassCastException.
        switch (fd) {
            case 1:
                this.appId = (String)value;
                break;
            case 2:
                this.locationType = (Integer)value;
                break;
            case 3:
                this.valueType = (Integer)value;
                break;
            case 4:
                this.value = (String)value;
                break;
            default:
                // do nothing
                break;
        }
    }
}
