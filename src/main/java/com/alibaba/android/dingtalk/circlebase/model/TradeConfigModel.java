package com.alibaba.android.dingtalk.circlebase.model;

/**
 * A shop (trade) app of the circle as its choose page lists it: its id, name, kind and place,
 * whether it is chosen, may be changed, is new, and is the one shown now.
 */
public class TradeConfigModel {
    public String appId;
    public String appName;
    public int type;
    public String appType;
    public int order;
    public boolean isSelected;
    public boolean editable;
    public boolean isNewTrade;
    public boolean isCurrentShow;
}
