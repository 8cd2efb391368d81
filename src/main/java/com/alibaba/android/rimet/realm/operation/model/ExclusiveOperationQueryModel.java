/*
 * Carries a single version through the field-id Marshal contract; decode sets it for id 1, casting
 * to Long, and ignores every other id.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class ExclusiveOperationQueryModel implements Marshal  {

    @FieldId(1)
    public Long version;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1:
                this.version = ((Long) value);
                break;
            default:
                break;
        }
    }
}
