package com.alibaba.doraemon.bluetooth;

import com.alibaba.doraemon.impl.bluetooth.BleCharacteristic;

/**
 * The "BLUETOOTH" artifact: the characteristics that the low-energy server offers.
 */
public interface BluetoothMagician {
    BleCharacteristic getBleCharacteristic();
}
