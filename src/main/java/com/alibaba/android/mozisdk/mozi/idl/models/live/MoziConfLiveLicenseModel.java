/*
 * Carries three Boolean license flags for a live stream, which decode fills one at a time from a
 * field number and a value.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziConfLiveLicenseModel implements Marshal {
    @FieldId(1)
    public Boolean enableConfHighDefinition;

    @FieldId(2)
    public Boolean enableLiveHighDefinition;

    @FieldId(3)
    public Boolean enableUrlPublic;

    @Override
    public final void decode(int fieldId, Object value){
        // Numbers other than 1 to 3 match no case and are ignored, and a null value simply clears
        // the chosen field.
        switch (fieldId) {
            case 1: {
                enableConfHighDefinition = (Boolean)value;
                break;
            }
            case 2: {
                enableLiveHighDefinition = (Boolean)value;
                break;
            }
            case 3: {
                enableUrlPublic = (Boolean)value;
                break;
            }
        }
    }
}
