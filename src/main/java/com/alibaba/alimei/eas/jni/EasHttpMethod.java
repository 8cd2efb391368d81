package com.alibaba.alimei.eas.jni;

/**
 * EasHttpMethod
 */
public enum EasHttpMethod {
    GET,
    POST
}
