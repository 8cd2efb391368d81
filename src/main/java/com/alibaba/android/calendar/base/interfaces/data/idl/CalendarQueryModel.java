/*
 * Identifies one calendar event to look up by its uniqueId, recurrenceId and folderId. The fields
 * are filled by decode, one index per call, or set directly because they are public.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * Entity object for query single calendar model
 */
public final class CalendarQueryModel implements Marshal, Serializable {

    /**
     * SerialId
     */
    private static final long serialVersionUID = -8337529885798811070L;

    /**
     * Event uniqueId
     */
    @FieldId(1)
    public String uniqueId;

    /**
     * Repeat event recurrent
     */
    @FieldId(2)
    public String recurrenceId;

    /**
     * What folder the event in
     */
    @FieldId(3)
    public String folderId;

    @Override
    public final void decode(int index, Object value) {
        // Indexes 1 to 3 follow the FieldId numbers. Any other index falls to default and is
        // ignored, so fields that are never decoded stay null.
        switch (index) {
            case 1:
                this.uniqueId = (String) value;
                break;

            case 2:
                this.recurrenceId = (String) value;
                break;

            case 3:
                this.folderId = (String) value;
                break;

            default:
                break;
        }
    }

    @Override
    public final String toString() {
        // Every string is wrapped in single quotes, so a null field prints as 'null' and cannot be
        // told apart from the literal text "null".
        return "CalendarQueryModel{" +
                "uniqueId='" + uniqueId + '\'' +
                ", recurrenceId='" + recurrenceId + '\'' +
                ", folderId='" + folderId + '\'' +
                '}';
    }
}
