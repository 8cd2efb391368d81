package com.alibaba.android.calendar.data.idl.model;

import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * Wire model of the calendar IDL services; no file sets or reads a field of it, so it carries none.
 */
public class FolderSettingUpdateModel implements Marshal, Serializable {

    @Override
    public void decode(int i, Object o) {
    }
}
