package com.alibaba.android.dingtalkim.mdrender.style;

public class LinkSpan {
}
