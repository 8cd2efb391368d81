package com.alibaba.lightapp.runtime.ariver;

/** Mini-app container slot 3: each running mini app takes one of five slots, each its own task. */
public class TheOneActivity3 extends TheOneActivityBase {
}
