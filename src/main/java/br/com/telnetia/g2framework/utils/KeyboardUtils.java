/*
 * Hides or shows the soft keyboard, either for a given view through the input method service or
 * for a whole window through its soft input mode.
 */
package br.com.telnetia.g2framework.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    private static String tag = KeyboardUtils.class.getSimpleName();

    /**
     * Uses the view's window token; a null view is ignored, and failures are only logged.
     */
    public static void fecharTeclado(Context ctx, View view) {

        if (view != null) {

            try {
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    }

    /**
     * ALWAYS_HIDDEN asks for the keyboard to be hidden whenever the window gains focus;
     * abrirTeclado does the opposite with ALWAYS_VISIBLE.
     */
    public static void fecharTeclado(Window window) {

        try {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    public static void abrirTeclado(Window window) {

        try {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
