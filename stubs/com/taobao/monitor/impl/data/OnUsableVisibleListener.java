// Stand-in for the maker's APM SDK's page render listener, which can't be had: told when a page
// (an activity or fragment) starts rendering, how far it got, and when it is visible and usable.
package com.taobao.monitor.impl.data;

public interface OnUsableVisibleListener<T> {

    void onVisibleChanged(T page, int status, long timeStamp);

    void onUsableChanged(T page, int status, long timeStamp);

    void onRenderStart(T page, long timeStamp);

    void onRenderPercent(T page, float percent, long timeStamp);
}
