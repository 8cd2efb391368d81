package com.alibaba.android.dingtalkbase.iconfont;

public class IconFontTextView {
}
