package com.alibaba.android.dingtalkbase.bizframework.ipc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The listener of a call another module makes (a join that the meeting page carries out), told its result as an
 * ApiEventListener is.
 */
public interface IApiEventListener<T> extends ApiEventListener<T> {
}
