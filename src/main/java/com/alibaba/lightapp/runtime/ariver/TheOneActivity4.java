package com.alibaba.lightapp.runtime.ariver;

/** Mini-app container slot 4: each running mini app takes one of five slots, each its own task. */
public class TheOneActivity4 extends TheOneActivityBase {
}
