package com.alibaba.android.dingtalk.circle.idl.concircle.model.category;

public class ContentCategoryModel {
}
