package com.alibaba.lightapp.runtime.miniapp.activity;

/**
 * Mini-app slot screen 1: each running mini app takes one of five slots, each its own task.
 */
public class MiniappActivity1 extends MiniappActivityBase {
}
