/*
 * Static helpers that pick defaults for a fuel-up screen by querying CarroramaDatabase: the fuel
 * type for a vehicle, the station and payment method to preselect, and whether a new entry becomes
 * the vehicle's first. Three of the four helpers catch any exception and log it under tag instead
 * of throwing, so callers must handle a null result.
 */
package br.com.telnetia.carrorama.utils;

import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import com.google.android.gms.analytics.HitBuilders;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AbastecimentoUtils {
    private static String tag = AbastecimentoUtils.class.getSimpleName();

    public static TipoCombustivel getTipoCombustivel(Veiculo mVeiculo) {
        try {
            int identificador;

            // Flags are tested in a fixed priority, so a vehicle with both gasolina and etanol set
            // maps to 1, and one with none of the three flags maps to 4.
            if (mVeiculo.isCb_gasolina()) {
                identificador = 1;
            } else if (mVeiculo.isCb_etanol()) {
                identificador = 2;
            } else if (mVeiculo.isCb_diesel()) {
                identificador = 3;
            } else {
                identificador = 4;
            }

            List<TipoCombustivel> listTipoCombustivel = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivelByIdCombustivel(identificador);

            // Only the first matching row is used; an empty result falls through to the null
            // return.
            if (listTipoCombustivel.size() > 0) {
                return listTipoCombustivel.get(0);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return null;
    }

    /***
     * verifica se o abastecimento informado (data e hodometro) passa a ser o
     * primeiro do veiculo, comparando com o primeiro abastecimento gravado
     */
    public static boolean verificaNovoPrimeiroAbastecimento(Veiculo mVeiculo, String dtAbastecimento, String nrHodometro, int id_externo_abastecimento) {
        boolean retorno = false;
        Abastecimento abastecimento = CarroramaDatabase.getInstance().Abastecimento().consultarPrimeiroAbastecimento(mVeiculo.getId_veiculo(), id_externo_abastecimento);

        if (abastecimento != null) {

            String primeiraData = abastecimento.getDt_abastecimento();
            Date dataAbastecimento = null;

            try {
                // Both dates are parsed with the yyyy-MM-dd pattern, so comparison is by calendar
                // day; a ParseException is printed and leaves that date null.
                dataAbastecimento = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dtAbastecimento);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date dataBanco = null;

            try {
                dataBanco = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(primeiraData);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //converter
            int hodometroTela = Integer.parseInt(nrHodometro.replaceAll(" km",""));
            // The screen value carries a " km" suffix that is stripped before parsing, so "12500
            // km" becomes 12500 for comparison with this stored odometer.
            int hodometroBanco = abastecimento.getHodometro();

            assert dataAbastecimento != null;
            // An earlier date wins outright; on the same day a lower odometer also counts, so
            // 12500 against a stored 13000 returns true, while a later day returns false whatever
            // the odometer.
            if (dataAbastecimento.before(dataBanco)) {
                retorno = true;
            } else if (dataAbastecimento.equals(dataBanco) && hodometroTela < hodometroBanco) {
                retorno = true;
            }


        } else {
            // With no stored fuel-up returned for the vehicle, the new one is always treated as
            // the first.
            retorno = true;
        }

        return retorno;
    }
    public static Posto getPosto(Abastecimento mUltimoPosto) {

        Posto posto = null;
        try {

            // Station id 1 is the fallback both when there is no previous fuel-up and when the
            // previous station is found but inactive; a previous station id that matches no row
            // leaves the result null.
            if (mUltimoPosto == null) {
                posto = CarroramaDatabase.getInstance().Posto().consultaPostoById(1);
            } else {
                posto = CarroramaDatabase.getInstance().Posto().consultaPostoById(mUltimoPosto.getId_posto());
                if (posto != null && !posto.getStatus()) {
                    posto = CarroramaDatabase.getInstance().Posto().consultaPostoById(1);
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return posto;
    }

    public static FormaPagamento getFormaPagamento(Abastecimento mAbastecimento) {
        FormaPagamento formaPagamento;

        try {
            if (mAbastecimento == null) {
                // The first row ordered by peso is the default method; an empty table makes get(0)
                // throw, which is caught and yields null.
                formaPagamento = (FormaPagamento) CarroramaDatabase.getInstance().FormasPagamento().selectAllOrderByPeso().get(0);

            } else {
                formaPagamento = CarroramaDatabase.getInstance().FormasPagamento().selectById(mAbastecimento.getId_forma_pagamento());

                if (formaPagamento == null) {
                    // A previous fuel-up pointing at a missing payment method is reported as an
                    // analytics event carrying both ids before falling back to the default.
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("Abastecimento - Forma Pagamento")
                            .setLabel("formaPagamento == null. ID PGTO: " + mAbastecimento.getId_forma_pagamento() + " - ID ABEX: " + mAbastecimento.getId_abastecimento_externo())
                            .setValue(0)
                            .build());
                    formaPagamento = (FormaPagamento) CarroramaDatabase.getInstance().FormasPagamento().selectAllOrderByPeso().get(0);
                }
            }

            return formaPagamento;
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return null;
    }

}
