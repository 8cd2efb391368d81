/*
 * Holds the reply to a license info query: a code, a cause and a MoziConfLiveLicenseModel carrying
 * the three license flags, each stored by decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziQueryLiveLicenseInfoResultModel implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public String cause;

    @FieldId(3)
    public MoziConfLiveLicenseModel licenseInfo;

    @Override
    public final void decode(int fieldId, Object value){
        switch (fieldId) {
            case 1: {
                code = (Integer)value;
                break;
            }
            case 2: {
                cause = (String)value;
                break;
            }
            case 3: {
                // Field 3 takes a MoziConfLiveLicenseModel here, not the MoziConfLiveModel that
                // field 3 holds in the create, query and start replies.
                licenseInfo = (com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveLicenseModel)value;
                break;
            }
        }
    }
}
