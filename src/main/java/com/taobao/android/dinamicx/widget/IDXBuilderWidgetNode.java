package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
}
