package com.alibaba.lightapp.runtime.miniapp.activity;

/** The mini-app screen that runs in the program's own task ("mainTask"). */
public class MiniAppInternalActivity extends MiniappActivityBase {
}
