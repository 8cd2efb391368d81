package com.alibaba.android.search.model;

import java.util.UUID;

/**
 * One query of the search page; its uuid ties the clicks on its results to it.
 */
public class SearchQueryLogModel {
    private final String uuid = UUID.randomUUID().toString();

    public String getUUID() {
        return uuid;
    }
}
