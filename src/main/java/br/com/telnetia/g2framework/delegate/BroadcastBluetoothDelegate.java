/*
 * Declares the two callbacks a Bluetooth discovery listener implements: one for each reported
 * device and one for when discovery ends.
 */
package br.com.telnetia.g2framework.delegate;

import android.content.Intent;

/**
 * Receives the Bluetooth discovery events forwarded by broadcast.BroadcastBluetooth.
 */
public interface BroadcastBluetoothDelegate {

    /**
     * A device was found or renamed; the intent carries BluetoothDevice.EXTRA_DEVICE.
     */
    void onBroadcastBluetoothInterfaceFound(Intent intent);

    void onBroadcastBluetoothInterfaceFinished();
}
