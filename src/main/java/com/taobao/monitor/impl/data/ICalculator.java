package com.taobao.monitor.impl.data;

/**
 * Works out a page-load figure over the views between two nodes.
 */
public interface ICalculator {
}
