package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * A conversation category as the server keeps it: its id, title, place in the list and times.
 */
public final class CategoryModel implements Marshal {
    @FieldId(1)
    public Long id;
    @FieldId(2)
    public String title;
    @FieldId(3)
    public Integer index;
    @FieldId(4)
    public Long createAt;
    @FieldId(5)
    public Long modifiedAt;

    @Override
    public final void decode(int fd, Object value) {
        switch (fd) {
            case 1:
                this.id = (Long) value;
                break;
            case 2:
                this.title = (String) value;
                break;
            case 3:
                this.index = (Integer) value;
                break;
            case 4:
                this.createAt = (Long) value;
                break;
            case 5:
                this.modifiedAt = (Long) value;
                break;
            default:
                break;
        }
    }
}
