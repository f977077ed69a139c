/*
 * Applies the Roboto-Regular font to the lblAtualizar label inside a given root view, skipping the
 * label when the layout lacks it and logging any exception instead of throwing.
 */
package br.com.telnetia.carrorama.inicial.holder;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;

public class AtualizarHolder {

    private String tag = AtualizarHolder.class.getSimpleName();

    protected void atualizar(Activity ctx, View rootView){
        try{
            TextView lblAtualizar = (TextView)rootView.findViewById(R.id.lblAtualizar);
            if(lblAtualizar != null){
                TypefacesManager.setFont(ctx, lblAtualizar, "Roboto-Regular.ttf");
            }
        }catch (Exception e){
            Log.e(tag, e.getMessage());
        }
    }
}
