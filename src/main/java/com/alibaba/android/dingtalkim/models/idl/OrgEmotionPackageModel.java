package com.alibaba.android.dingtalkim.models.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * An org's emotion package as the IM server sends it: the package, the org, its version and its status (the
 * ordinal of OrgEmotionPackageObject.STATUS).
 */
public final class OrgEmotionPackageModel implements Marshal {
    @FieldId(1)
    public EmotionPackageModel emotionPackageModel;
    @FieldId(2)
    public Long orgId;
    @FieldId(3)
    public Integer version;
    @FieldId(4)
    public Integer status;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.emotionPackageModel = (EmotionPackageModel) value; break;
            case 2: this.orgId = (Long) value; break;
            case 3: this.version = (Integer) value; break;
            case 4: this.status = (Integer) value; break;
        }
    }
}
