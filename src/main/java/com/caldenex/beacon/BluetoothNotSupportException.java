package com.caldenex.beacon;

/**
 * A exception, will be throw when Bluetooth is not supported in phone
 */
public class BluetoothNotSupportException extends Exception {
    public BluetoothNotSupportException() {
    }

    public BluetoothNotSupportException(String detailMessage) {
        super(detailMessage);
    }
}
