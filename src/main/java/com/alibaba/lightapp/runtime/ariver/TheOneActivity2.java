package com.alibaba.lightapp.runtime.ariver;

/** Mini-app container slot 2: each running mini app takes one of five slots, each its own task. */
public class TheOneActivity2 extends TheOneActivityBase {
}
