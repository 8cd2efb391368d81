package com.alibaba.android.dingtalk.circle.profession.idl.model;

import java.util.List;

/** A trade feed's industry as the feed server answers it: the header's banner and function entries. */
public class ContentIndustryModel {
    public ContentIndustryBannerModel banner;
    public List<ContentIndustryFunctionModel> functions;
}
