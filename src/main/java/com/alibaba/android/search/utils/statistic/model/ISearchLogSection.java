package com.alibaba.android.search.utils.statistic.model;

import unnamed.SectionLogInfo;

/**
 * A section of results whose place on the page goes into the search log.
 */
public interface ISearchLogSection {
    SectionLogInfo getSectionLogInfo();

    void updateSectionLogInfo();
}
