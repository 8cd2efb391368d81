package com.alibaba.android.dingtalkim.models.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * The one box of a chat with someone of another relation: the relation, the person's mini profile,
 * the business items (external contacts) or work items (partners), the work count, whether it is
 * shown and whether its popup is hidden.
 */
public final class OneboxModel implements Marshal {
    @FieldId(1)
    public Integer relation;
    @FieldId(2)
    public MiniProfileModel miniProfile;
    @FieldId(3)
    public List<BusinessItemModel> businessItems;
    @FieldId(4)
    public List<WorkItemModel> workItems;
    @FieldId(5)
    public Integer workCount;
    @FieldId(6)
    public Integer visibility;
    @FieldId(7)
    public Boolean hidePopup;

    @SuppressWarnings("unchecked")
    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.relation = (Integer) value; break;
            case 2: this.miniProfile = (MiniProfileModel) value; break;
            case 3: this.businessItems = (List<BusinessItemModel>) value; break;
            case 4: this.workItems = (List<WorkItemModel>) value; break;
            case 5: this.workCount = (Integer) value; break;
            case 6: this.visibility = (Integer) value; break;
            case 7: this.hidePopup = (Boolean) value; break;
        }
    }
}
