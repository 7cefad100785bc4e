/*
 * Declares a Bluetooth availability check and an LE scan of one device with a callback; scanDevice
 * is marked for API level 18, where LeScanCallback exists.
 */
package app.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Stub whose methods always throw a NullPointerException.
 */
public class BleScanner {

    public boolean isBluetoothAvailable(){
        throw null;
    }


    @TargetApi(18)
    public void scanDevice(BluetoothDevice device, BluetoothAdapter.LeScanCallback leScanCallback){
        throw null;
    }
}
