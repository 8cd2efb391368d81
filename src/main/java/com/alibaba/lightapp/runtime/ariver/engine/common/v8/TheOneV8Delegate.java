package com.alibaba.lightapp.runtime.ariver.engine.common.v8;

public class TheOneV8Delegate {
}
