package com.alibaba.android.dingtalk.circle.idl.model.category;

public class ContentCategoryObject {
}
