package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * A change of the person's conversation categories (sync stream "3", type 1023): opType 1 add, 2 delete, 3 update, 4 reorder, 5 move conversations.
 */
public final class CategoryChangeModel implements Marshal {
    @FieldId(1)
    public Integer opType;
    @FieldId(2)
    public CategoryModel categoryModel;
    @FieldId(3)
    public List<Long> orderedCategoryIds;
    @FieldId(4)
    public MoveConversationChangeModel moveConversationChangeModel;

    @SuppressWarnings("unchecked")
    @Override
    public final void decode(int fd, Object value) {
        switch (fd) {
            case 1:
                this.opType = (Integer) value;
                break;
            case 2:
                this.categoryModel = (CategoryModel) value;
                break;
            case 3:
                this.orderedCategoryIds = (List<Long>) value;
                break;
            case 4:
                this.moveConversationChangeModel = (MoveConversationChangeModel) value;
                break;
            default:
                break;
        }
    }
}
