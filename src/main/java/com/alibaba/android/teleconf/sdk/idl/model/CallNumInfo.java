package com.alibaba.android.teleconf.sdk.idl.model;

import com.selrovel.idl.FieldId;
import java.util.List;

/**
 * The numbers the conference service calls from, under the contact name they are saved by.
 */
public class CallNumInfo {
    @FieldId(1)
    public String contactName;
    @FieldId(2)
    public List<String> numList;
}
