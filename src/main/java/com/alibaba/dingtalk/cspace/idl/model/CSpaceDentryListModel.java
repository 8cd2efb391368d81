package com.alibaba.dingtalk.cspace.idl.model;

import java.util.List;

/** A page of dentries, as the server sends it. */
public class CSpaceDentryListModel {
    public List<CSpaceDentryModel> items;
}
