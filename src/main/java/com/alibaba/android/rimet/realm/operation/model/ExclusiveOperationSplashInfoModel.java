/*
 * Groups the splash models for one realm org with a version, filled by decode through field ids 1
 * to 3; other ids are ignored.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class ExclusiveOperationSplashInfoModel implements Marshal {

    @FieldId(1)
    public Long  realmOrgId;
    @FieldId(2)
    public List<ExclusiveOperationSplashModel> splashModels;
    @FieldId(3)
    public Long   version;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1:
                this.realmOrgId = ((Long) value);
                break;
            case 2:
                // Unchecked cast: generics are erased, so list elements are not checked here and a
                // wrong element type only fails when an element is later read as a splash model.
                this.splashModels = ((List<ExclusiveOperationSplashModel>) value);
                break;
            case 3:
                this.version = ((Long) value);
                break;
            default:
                break;
        }
    }
}
