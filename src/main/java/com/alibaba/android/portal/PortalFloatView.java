package com.alibaba.android.portal;

public class PortalFloatView {
}
