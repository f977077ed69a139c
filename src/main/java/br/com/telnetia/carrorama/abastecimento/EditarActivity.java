/*
 * Edits an existing fill-up received as the serializable "abastecimento" extra. It reuses the form
 * inherited from PrincipalActivity, which shares fields such as abastecimentoPadrao, combustivel
 * and idAbastecimento. loadData resolves the record's fuel, payment method and station.
 * loadDataInView writes its stored values into the form and sets idAbastecimento to its id.
 */
package br.com.telnetia.carrorama.abastecimento;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.interno.model.Abastecimento;

import com.google.analytics.tracking.android.EasyTracker;

public class EditarActivity extends PrincipalActivity {

    @Override
    protected void loadView() {
        super.loadView();

        // Passes false where the add screen passes true.
        changeSecondHeader(false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        abastecimentoPadrao = (Abastecimento) getIntent().getSerializableExtra("abastecimento");

        if (abastecimentoPadrao == null) {
            new IllegalStateException("Essa Activity necessita de um objeto de Abastecimento que deve ser enviada via Intent.");
            AppD.getInstance().error();
        }

        // The odometer is passed as a string. When the check returns true, the record's
        // ultimo_registrado flag is cleared before the form shows it.
        isPrimeiroAbastecimento = verificaNovoPrimeiroAbastecimento(abastecimentoPadrao.getDt_abastecimento(), abastecimentoPadrao.getHodometro() + "", abastecimentoPadrao.getId());
        if (isPrimeiroAbastecimento) {
            abastecimentoPadrao.setUltimo_registrado(false);
        }

        combustivel = AppD.getInstance().combustivel.consultarTipoCombustivelById(abastecimentoPadrao.getId_combustivel());
        formaPagamento = AppD.getInstance().formasPagamento.selectById(abastecimentoPadrao.getId_forma_pagamento());
        postoSelecionado = AppD.getInstance().posto.consultaPostoById(abastecimentoPadrao.getId_posto());
        // An inactive station falls back to the station with id 1, as on the add screen.
        if (!postoSelecionado.getStatus()) {
            postoSelecionado = AppD.getInstance().posto.consultaPostoById(1L);
        }
    }

    @Override
    protected void loadDataInView() {
        super.loadDataInView();

        changeDataAbastecimento(abastecimentoPadrao.getDt_abastecimento());
        changeHodometro(abastecimentoPadrao.getHodometro());
        changeTanqueCheio(abastecimentoPadrao.getTanque_cheio());
        changeCheckUltimoAbastecimento(abastecimentoPadrao.getUltimo_registrado());
        changeValorTotal(abastecimentoPadrao.getVlTotal());
        changeValorLitro(abastecimentoPadrao.getVlLitro());

        // A nonzero id here, instead of the 0 used by the add screen, identifies the record being
        // edited.
        idAbastecimento = abastecimentoPadrao.getId();
    }

    /**
     * Shows the total in the monetary text format produced by OperacoesMonetarias.
     */
    private void changeValorTotal(double valorTotal) {
        etValorTotal.setText(OperacoesMonetarias.doubleToStringMonetario(Double.valueOf(valorTotal)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
