/*
 * Holds a version and the splash info decoded from a marshalled message; decode stores each value
 * by its field id, casting it to the field type, and ignores ids other than 1 and 2.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class ExclusiveOperationModel implements Marshal {

    @FieldId(1)
    public Long version;
    @FieldId(2)
    public ExclusiveOperationSplashInfoModel splashInfo;


    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1:
                this.version = ((Long) value);
                break;
            case 2:
                this.splashInfo = ((ExclusiveOperationSplashInfoModel) value);
                break;
            default:
                break;
        }
    }

}
