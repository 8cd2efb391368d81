/*
 * Listener told when the nav bar closes, maximizes or minimizes the container.
 */
package com.alibaba.lightapp.runtime.immerse;

public interface IImmerseNavUICallback {

    void onClose();

    void onMaximize();

    void onMinimize();
}
