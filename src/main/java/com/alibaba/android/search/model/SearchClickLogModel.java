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

    /** The log's values as tracking arguments, after the extra ones given; a new map each call. */
    public java.util.Map<String, String> toArgsMap(java.util.Map<String, String> extra) {
        java.util.Map<String, String> args = new java.util.HashMap<String, String>();
        if (extra != null) {
            args.putAll(extra);
        }
        args.put("entry", String.valueOf(entry));
        args.put("uuid", uuid);
        args.put("tab", String.valueOf(tab));
        args.put("positionCode", String.valueOf(positionCode));
        args.put("value", value);
        args.put("type", String.valueOf(type));
        return args;
    }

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
        return "entry=" + entry + ",uuid=" + uuid + ",tab=" + tab + ",position=" + positionCode + ",type=" + type + ",value=" + value + ",positionType=" + positionType;
    }

    public int positionType;

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }
}
