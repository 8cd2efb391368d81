// Stands in for the mini-app engine's (ariver) way a started app is shown.
package com.alibaba.ariver.app.api.activity;

public enum StartAction {
    DIRECT_START, SHOW_LOADING, SHOW_ERROR
}
