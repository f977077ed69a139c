/*
 * Turns Bluetooth broadcasts into delegate callbacks. Found or renamed devices go to
 * onBroadcastBluetoothInterfaceFound with the raw intent, and the end of discovery goes to
 * onBroadcastBluetoothInterfaceFinished. Adapter state changes are only written to the log. With a
 * null delegate every action is ignored, state changes included.
 */
package br.com.telnetia.g2framework.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.telnetia.g2framework.delegate.BroadcastBluetoothDelegate;

public class BroadcastBluetooth extends BroadcastReceiver {

	private BroadcastBluetoothDelegate broadcastBluetoothDelegate;
	private String tag = BroadcastBluetooth.class.getSimpleName();

	public BroadcastBluetooth(BroadcastBluetoothDelegate broadcastBluetoothDelegate) {
		super();
		this.broadcastBluetoothDelegate = broadcastBluetoothDelegate;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			String action = intent.getAction();

			if (broadcastBluetoothDelegate != null) {

				// This test stands apart from the else-if chain below, so a found action also runs
				// through that chain, where it matches nothing.
				if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					broadcastBluetoothDelegate.onBroadcastBluetoothInterfaceFound(intent);
				}

				if (BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {
					broadcastBluetoothDelegate.onBroadcastBluetoothInterfaceFound(intent);
				} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
					broadcastBluetoothDelegate.onBroadcastBluetoothInterfaceFinished();
				} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
					// A broadcast without the state extra is read as STATE_OFF.
					int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
					logBluetooth(state);
				}

			}

		} catch (Exception e) {
			// Any exception thrown by the delegate is logged as a warning, and the broadcast goes
			// no further.
			Log.w(tag, e.getMessage());
		}

	}

	/**
	 * Maps an adapter state to one info log line; any value not listed logs nothing.
	 */
	private void logBluetooth(int state) {
		switch (state) {
			case BluetoothAdapter.STATE_OFF:
				try {
					Log.i(tag, "Desativando desativado");
				} catch (Exception e) {
					Log.w(tag, e.getMessage());
				}
				break;
			case BluetoothAdapter.STATE_ON:
				try {
					Log.i(tag, "Bluetooth ativado");
				} catch (Exception e) {
					Log.w(tag, e.getMessage());
				}
				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				try {
					Log.i(tag, "Ativando bluetooth...");
				} catch (Exception e) {
					Log.w(tag, e.getMessage());
				}
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				try {
					Log.i(tag, "Desativando bluetooth...");
				} catch (Exception e) {
					Log.w(tag, e.getMessage());
				}
				break;
			// After logging, this case falls into default, which only breaks.
			case Integer.MIN_VALUE:
				try {
					Log.i(tag, "Bluetooth com erro");
				} catch (Exception e) {
					Log.w(tag, e.getMessage());
				}
			default:
				break;

		}
	}
}
