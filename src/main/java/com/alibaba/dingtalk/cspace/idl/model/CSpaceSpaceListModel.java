package com.alibaba.dingtalk.cspace.idl.model;

import java.util.List;

/** A list of spaces, as the server sends it. */
public class CSpaceSpaceListModel {
    public List<CSpaceSpaceModel> items;
}
