/*
 * Sets a view's elevation from a dimension resource id, which getDimension converts to pixels.
 */
package br.com.telnetia.g2framework.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewCompatUtils {


    public static void setElevation(View view, int mensagemElevation) {
        ViewCompat.setElevation(view, view.getResources().getDimension(mensagemElevation));
    }


}
