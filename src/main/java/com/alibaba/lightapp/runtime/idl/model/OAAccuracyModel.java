package com.alibaba.lightapp.runtime.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.Map;

/**
 * Location accuracy of a check-in plan: accuracy per key, and the largest offset allowed.
 */
public final class OAAccuracyModel implements Marshal {
    @FieldId(1)
    public Map<String, Double> accuracyMap;
    @FieldId(2)
    public String maxOffset;

    @SuppressWarnings("unchecked")
    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.accuracyMap = (Map<String, Double>) value; break;
            case 2: this.maxOffset = (String) value; break;
        }
    }
}
