package com.taobao.android.dinamicx.widget.event;

/**
 * Single-method callback that accepts a DXControlEvent.
 */
public interface IDXControlEventListener {

    void receivedControlEvent(DXControlEvent event);
}
