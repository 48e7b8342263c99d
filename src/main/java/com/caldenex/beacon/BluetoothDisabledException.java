package com.caldenex.beacon;

/**
 * A exception, will be throw when starting scan but Bluetooth is disabled in phone
 */
public class BluetoothDisabledException extends Exception{

    public BluetoothDisabledException() {

    }

    public BluetoothDisabledException(String detailMessage) {
        super(detailMessage);
    }
}
