/*
 * Performs the close, back, minimize and maximize actions a nav bar triggers.
 */
package com.alibaba.lightapp.runtime.immerse;

public interface IImmerseNavController {

    void doClose();

    void doBack();

    void doMinimize();

    void doMaximize();
}
