package com.taobao.android.dinamicx.widget;

public class DXTextViewWidgetNode {
}
