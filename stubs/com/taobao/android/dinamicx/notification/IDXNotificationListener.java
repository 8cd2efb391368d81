// Stands in for DinamicX's notification listener (the maker's dynamic layout engine): hears the end of
// template downloads.
package com.taobao.android.dinamicx.notification;

public interface IDXNotificationListener {
    void onNotificationListener(DXNotificationResult result);
}
