/*
 * Builds display strings for one financing's progress from its installments. calcular loads the
 * installments through CarroramaDatabase, counts the paid and unpaid ones and sums their values,
 * then fills the fields that the getters return. Those fields stay null until calcular has run.
 */
package br.com.telnetia.carrorama.despesas.financiamento.helper;

import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;

import java.util.List;

public class FinanciamentoHelper {

    private String tag = FinanciamentoHelper.class.getSimpleName();

    private Financiamento mFinanciamento;

    private String restanteFinanciamento;

    private String qtdQuitado;
    private String qtdRestante;

    private String totalFinanciado;

    private String quitadoFinanciamento;

    private String quitado;

    public FinanciamentoHelper(Financiamento mFinanciamento) {
        this.mFinanciamento = mFinanciamento;
    }

    /**
     * Each installment adds the financing's fixed vl_parcela, not its own vl_pago. Example: 10
     * installments with 3 paid and vl_parcela 500 give "QUITADO (3/10)", "RESTANTE (7/10)", 1500
     * paid and 3500 remaining, each amount prefixed with "R$ ".
     */
    public void calcular() {

        List<FinanciamentoParcela> list;
        int qtQuitado = 0;
        int qtRestante = 0;
        int qtTotal = 0;
        double vlQuitado = 0;
        double vlRestante = 0;

        try {
            list = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasByIdFinanciamento(mFinanciamento.getId_financiamento());
            for(FinanciamentoParcela financiamentoParcela : list) {
                if(financiamentoParcela.getPaga()) {
                    vlQuitado += mFinanciamento.getVl_parcela();
                    qtQuitado++;
                    qtTotal++;
                } else {
                    vlRestante += mFinanciamento.getVl_parcela();
                    qtRestante++;
                    qtTotal++;
                }
            }
            qtdQuitado = "QUITADO (" + qtQuitado + "/" + qtTotal+ ")";
            qtdRestante = "RESTANTE (" + qtRestante + "/" + qtTotal+")";
            totalFinanciado = "R$ " + OperacoesMonetarias.doubleToStringMonetario(mFinanciamento.getVl_total_vista());
            quitadoFinanciamento = "R$ " + OperacoesMonetarias.doubleToStringMonetario(vlQuitado);
            restanteFinanciamento = "R$ " + OperacoesMonetarias.doubleToStringMonetario(vlRestante);
        } catch (Exception e) {
            Log.w(tag,e.getMessage());
        }
    }

    public String getRestanteFinanciamento() {
        return restanteFinanciamento;
    }

    public String getQtdQuitado() {
        return qtdQuitado;
    }

    public String getQtdRestante() {
        return qtdRestante;
    }

    public String getTotalFinanciado() {
        return totalFinanciado;
    }

    public String getQuitadoFinanciamento() {
        return quitadoFinanciamento;
    }

    public String getQuitado() {
        return quitado;
    }
}
