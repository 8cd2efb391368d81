// Stands in for the maker's scan SDK model of one field read from a card (name, title, phone...).
package com.taobao.ma.model;

public class CardInfoObject {
    public String key;
    public String value;
}
