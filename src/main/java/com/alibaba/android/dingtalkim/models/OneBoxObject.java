/*
 * Builds a serializable one-box card from its model: relation decides which item list is filled,
 * and missing numbers and flags fall back to 0 or false.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.BusinessItemModel;
import com.alibaba.android.dingtalkim.models.idl.OneboxModel;
import com.alibaba.android.dingtalkim.models.idl.WorkItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;

public class OneBoxObject implements Serializable {
    public static final int RELATION_OA = -1;
    public static final int RELATION_EXTERNAL = 1;
    public static final int RELATION_PARTNER = 2;
    public static final int RELATION_FRIEND = 3;
    public static final int SHOW_PULL_ARROW_VISIBILITY = 1;
    public         int                     relation;
    public MiniProfileObject    miniProfile;
    public       List<BusinessItemObject> businessItems;
    public       List<WorkItemObject>     workItems;
    public       int                     workCount;
    public       int                     visibility;
    public       boolean                 hidePopup;

    public static OneBoxObject fromModelIDL(OneboxModel idlModel) {
        OneBoxObject model = new OneBoxObject();
        // A null model gives a default object with relation 0, no profile and no lists.
        if (idlModel == null) {
            return model;
        }
        // A null relation becomes 0, which matches none of the constants above.
        model.relation = idlModel.relation != null ? idlModel.relation : 0;
        // Never null here, since MiniProfileObject.fromModelIDL returns an empty object for a null
        // profile.
        model.miniProfile = MiniProfileObject.fromModelIDL(idlModel.miniProfile);
        // Only relation 1 (RELATION_EXTERNAL) fills businessItems and only 2 (RELATION_PARTNER)
        // fills workItems. For OA, friend or 0 both lists stay null, as they do when the model's
        // list is null.
        switch (model.relation) {
            case 1:
                if (idlModel.businessItems != null) {
                    model.businessItems = new ArrayList<>();
                    for (BusinessItemModel item : idlModel.businessItems) {
                        model.businessItems.add(BusinessItemObject.fromIdlModel(item));
                    }
                    break;
                }
                break;
            case 2:
                if (idlModel.workItems != null) {
                    model.workItems = new ArrayList<>();
                    for (WorkItemModel item : idlModel.workItems) {
                        model.workItems.add(new WorkItemObject().fromModelIDL(item));
                    }
                    break;
                }
                break;
        }
        model.workCount = NumberUtils.valueOrDefault(idlModel.workCount, 0);
        model.visibility = NumberUtils.valueOrDefault(idlModel.visibility, 0);
        model.hidePopup = NumberUtils.valueOrDefault(idlModel.hidePopup, false);
        return model;
    }
}
