package com.alibaba.alimei.restfulapi.v2.response;

import java.util.List;

/** The outcome of each item of a delete or copy, in the order asked. */
public class DentryBooleanResult extends DentryBaseResult {
    private List<DentryBooleanResultItem> items;

    public List<DentryBooleanResultItem> getItems() {
        return items;
    }
}
