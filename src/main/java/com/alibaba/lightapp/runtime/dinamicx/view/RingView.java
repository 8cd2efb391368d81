package com.alibaba.lightapp.runtime.dinamicx.view;

public class RingView {
}
