package com.alibaba.android.dingtalkim.models.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * An emotion package as the IM server sends it: its id.
 */
public final class EmotionPackageModel implements Marshal {
    @FieldId(1)
    public Long packageId;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.packageId = (Long) value; break;
        }
    }
}
