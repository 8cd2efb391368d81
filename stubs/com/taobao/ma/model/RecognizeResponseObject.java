// Stands in for the maker's scan SDK model of a card recognition's answer: the fields read from the
// card and the media id of the uploaded picture.
package com.taobao.ma.model;

import java.util.List;

public class RecognizeResponseObject {
    public List<CardInfoObject> results;
    public String mediaId;
}
