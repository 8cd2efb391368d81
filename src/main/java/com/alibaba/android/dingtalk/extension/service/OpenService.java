package com.alibaba.android.dingtalk.extension.service;

/**
 * Base of the services the program opens to extensions; each is set up by init once created.
 */
public abstract class OpenService implements IService {

    public abstract void init();
}
