package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/**
 * The numbers the conference service calls from, under the contact name they are saved by.
 */
public class CallNumInfo {
    public String contactName;
    public List<String> numList;
}
