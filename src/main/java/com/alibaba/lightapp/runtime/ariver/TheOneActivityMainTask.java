package com.alibaba.lightapp.runtime.ariver;

/** The mini-app container that runs in the program's own task (not kept alive on its own). */
public class TheOneActivityMainTask extends TheOneActivityBase {
}
