/*
 * Applies the Roboto-Regular font to the six title and value labels of the expense chart legend.
 * GastoHolder extends this class, inheriting AtualizarHolder through it, and calls
 * configurarGrafico after binding its own views.
 */
package br.com.telnetia.carrorama.inicial.holder;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;

/**
 * Classe responsavel por configurar as fontes da legenda do grafico da aba de
 * gastos.
 */
public class GraficoHolder extends AtualizarHolder {

    private String tag = GraficoHolder.class.getSimpleName();

    /**
     * Looks up the labels in rootView, which is the same view passed to GastoHolder.inflaterView.
     * Any exception is logged with this class's tag and skips the remaining font calls.
     */
    public void configurarGrafico(Activity ctx, View rootView) {
        try {
            TextView lblPrimeiroTitulo, lblValorVerdeAbastecimento, lblSegundoTitulo, lblValorAzulManutencao,
                    lblTerceiroTitulo, lblValorVermelhoDespesa;

            lblPrimeiroTitulo = (TextView) rootView.findViewById(R.id.lblPrimeiroTitulo);
            lblValorVerdeAbastecimento = (TextView) rootView.findViewById(R.id.lblValorVerdeAbastecimento);
            lblSegundoTitulo = (TextView) rootView.findViewById(R.id.lblSegundoTitulo);
            lblValorAzulManutencao = (TextView) rootView.findViewById(R.id.lblValorAzulManutencao);
            lblTerceiroTitulo = (TextView) rootView.findViewById(R.id.lblTerceiroTitulo);
            lblValorVermelhoDespesa = (TextView) rootView.findViewById(R.id.lblValorVermelhoDespesa);

            TypefacesManager.setFont(ctx, lblPrimeiroTitulo, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblValorVerdeAbastecimento, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblSegundoTitulo, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblValorAzulManutencao, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblTerceiroTitulo, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblValorVermelhoDespesa, "Roboto-Regular.ttf");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

}
