/*
 * Hides the soft keyboard in two ways: by setting the window's soft-input mode to always hidden,
 * which applies whenever the window gains focus, or by asking InputMethodManager to hide it for
 * the window holding a given EditText. Failures are logged, not thrown.
 */
package br.com.telnetia.carrorama.utils;

import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
	private static String tag = KeyboardUtils.class.getSimpleName();

	public static void fecharTeclado(Window window){
		try {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public static void fecharTeclado(Context mContext, EditText editText){
		try {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}
}
