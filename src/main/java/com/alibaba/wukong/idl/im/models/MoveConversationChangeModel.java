package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * Conversations moved into a category.
 */
public final class MoveConversationChangeModel implements Marshal {
    @FieldId(1)
    public Long destCategoryId;
    @FieldId(2)
    public List<String> cids;

    @SuppressWarnings("unchecked")
    @Override
    public final void decode(int fd, Object value) {
        switch (fd) {
            case 1:
                this.destCategoryId = (Long) value;
                break;
            case 2:
                this.cids = (List<String>) value;
                break;
            default:
                break;
        }
    }
}
