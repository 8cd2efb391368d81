package com.alibaba.android.search.model;

/**
 * A click on the search page, as its log records it.
 */
public class SearchClickLogModel {
    public int entry;
    public String uuid;
    public int tab;
    public int positionCode;
    public String value;
    public int type;

    public void setEntry(int entry) {
        this.entry = entry;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setPositionCode(int positionCode) {
        this.positionCode = positionCode;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "entry=" + entry + ",uuid=" + uuid + ",tab=" + tab + ",position=" + positionCode + ",type=" + type + ",value=" + value;
    }
}
