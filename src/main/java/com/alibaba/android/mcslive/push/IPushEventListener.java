/*
 * Generic callback that receives one pushed event payload of type T.
 */
package com.alibaba.android.mcslive.push;

public interface IPushEventListener<T> {

    void onPushEvent(T data);

}
