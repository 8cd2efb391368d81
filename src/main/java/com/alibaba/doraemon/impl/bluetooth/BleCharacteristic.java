package com.alibaba.doraemon.impl.bluetooth;

/**
 * The uuids of the low-energy server's characteristics: one custom characteristic, or a read and a
 * write one when no custom uuid is set.
 */
public class BleCharacteristic {
    private String customCharacteristicUUID;
    private String readCharacteristicUUID;
    private String writeCharacteristicUUID;

    public BleCharacteristic(String customCharacteristicUUID, String readCharacteristicUUID, String writeCharacteristicUUID) {
        this.customCharacteristicUUID = customCharacteristicUUID;
        this.readCharacteristicUUID = readCharacteristicUUID;
        this.writeCharacteristicUUID = writeCharacteristicUUID;
    }

    public String getCustomCharacteristicUUID() {
        return customCharacteristicUUID;
    }

    public String getReadCharacteristicUUID() {
        return readCharacteristicUUID;
    }

    public String getWriteCharacteristicUUID() {
        return writeCharacteristicUUID;
    }
}
