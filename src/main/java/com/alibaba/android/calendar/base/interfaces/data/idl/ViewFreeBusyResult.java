/*
 * Holds the free/busy result, a single URL string that decode fills at index 1 and that the getter
 * returns.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * View freebusy result
 */
public final class ViewFreeBusyResult implements Marshal, Serializable {
    private static final long serialVersionUID = -182154836222911790L;

    @FieldId(1)
    public String viewFreeBusyUrl;

    /**
     * Returns the public field as it stands, so the result is null if decode never received index
     * 1.
     */
    public final String getViewFreeBusyUrl() {
        return viewFreeBusyUrl;
    }

    @Override
    public final void decode(int index, Object value) {
        // A value at index 1 that is not a String throws ClassCastException; any other index is
        // ignored.
        switch (index) {
            case 1:
                this.viewFreeBusyUrl = (String)value;
                break;
            default:
                break;
        }
    }

    @Override
    public final String toString() {
        return "ViewFreeBusyResult{" +
                "viewFreeBusyUrl='" + viewFreeBusyUrl + '\'' +
                '}';
    }

}
