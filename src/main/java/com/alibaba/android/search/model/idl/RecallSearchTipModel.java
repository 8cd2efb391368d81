package com.alibaba.android.search.model.idl;

import com.alibaba.android.search.model.BaseModel;

/**
 * The tip among a section's results that tells the results after it were found by the fuzzy (recall)
 * search; it is not a result itself.
 */
public class RecallSearchTipModel extends BaseModel {

    public RecallSearchTipModel() {
        super(null, null, null);
    }

    @Override
    public ModelType getModelType() {
        return ModelType.RecallSearchTip;
    }
}
