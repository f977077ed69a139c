/*
 * Lets code running off the main thread show an alert: showDialog posts the DialogHelper call to
 * the activity's UI thread and returns at once.
 */
package br.com.telnetia.carrorama.utils;

import android.app.Activity;

import br.com.telnetia.carrorama.helper.DialogHelper;

/**
 * Work that a background task hands to the UI thread.
 */
public class UiThreadUtils {

	public static void showDialog(final Activity activity, final String title, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogHelper.gerarAlerta(activity, title, message);
			}
		});
	}
}
