/*
 * Creates an ICalculator from a weapon name, a first view and a final view.
 */
package com.taobao.monitor.impl.data.calculator;

import android.view.View;

import com.taobao.monitor.impl.data.ICalculator;

public interface ICalculatorFactory {
    ICalculator createCalculator(String weaponName, View firstNode, View finalNode);

}
