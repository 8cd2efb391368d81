package com.alibaba.android.calendar.base.model.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * Wire model naming one event: the folder it lives in and its unique id.
 */
public class CalendarUniqueKeyModel implements Marshal, Serializable {

    @FieldId(1)
    public String folderId;

    @FieldId(2)
    public String uniqueId;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.folderId = (String) o;
                break;
            case 2:
                this.uniqueId = (String) o;
                break;
        }
    }
}
