package com.alibaba.android.dingtalk.circle.profession.statistics;

/** How far down a category's feed the posts have been reported as seen, and on which page. */
public class TabStatisticsRecord {
    private final String pageName;
    private int recordIndex = -1;

    public TabStatisticsRecord(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public int getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }
}
