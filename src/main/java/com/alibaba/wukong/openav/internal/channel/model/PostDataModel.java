/*
 * Upload payload that pairs a type string with data; decode maps FieldId 1 to type and 2 to data
 * and ignores any other id.
 */
package com.alibaba.wukong.openav.internal.channel.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class PostDataModel implements Marshal {
    @FieldId(1)
    public String type;

    @FieldId(2)
    public String data;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.type = (String) value; break;
            case 2: this.data = (String) value; break;
        }
    }
}
