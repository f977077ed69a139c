/*
 * Expands a financing, insurance or tax record into one stored installment row per month,
 * beginning at the record's start date. Each gerarParcelas overload parses the start date and
 * loops over installments 1 to qt_parcelas. For each one it derives a due date, inserts the row
 * through the CarroramaDatabase DAO and writes the returned id back onto the row. Paid
 * installments are queued with SyncManager as UPDATE entries, and unpaid ones get a due-date
 * notification through CarroramaDelegate's notificationsManager. An installment counts as paid
 * only when emCadastro is true and it falls within the first qt_parcelas_pagas installments.
 */
package br.com.telnetia.carrorama.despesas.helper;

import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DespesasHelper {

    /**
     * Financing overload; it also logs how long the whole loop took. With qt_parcelas 3,
     * qt_parcelas_pagas 2 and emCadastro true, installments 1 and 2 are stored as paid and synced,
     * while installment 3 is stored unpaid and gets a notification.
     */
    public static void gerarParcelas(Financiamento financiamento, int id_financiamento, boolean emCadastro){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        FinanciamentoParcela financiamentoParcela;

        int qt_parcela_paga = financiamento.getQt_parcelas_pagas();

        boolean pago;

        String data_vencimento;

        Date dtInicioParcel = null;

        try {
            // On a ParseException the stack trace is printed and dtInicioParcel stays null; every
            // due date below is derived from it.
            dtInicioParcel = sdf.parse(financiamento.getDt_inicio());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int id_parcela;

        // Wall-clock start in milliseconds, read again by the log call after the loop.
        long tempoInicio = Calendar.getInstance().getTimeInMillis();

        for(int i = 1; i <= financiamento.getQt_parcelas(); i++) {

            // qt_parcela_paga is decremented at the end of every pass, so this flag is true
            // exactly for the first qt_parcelas_pagas installments. A zero or negative count
            // leaves every installment unpaid.
            pago = qt_parcela_paga > 0;

            if(i == 1){

                assert dtInicioParcel != null;
                data_vencimento = sdf.format(dtInicioParcel);

            }
            else{

                Calendar c = Calendar.getInstance();
                c.setTime(dtInicioParcel);
                // The offset is always counted from the start date, not from the previous due
                // date, so clamping does not accumulate. A start on day 31 gives a February due
                // date on its last day, but the March due date is on day 31 again.
                c.add(Calendar.MONTH, i - 1);

                data_vencimento = sdf.format(c.getTime());

            }

            financiamentoParcela = new FinanciamentoParcela();

            financiamentoParcela.setDt_vencimento(data_vencimento);
            // The payment date and paid value are filled in from the due date and the installment
            // value whether or not the installment is marked paid.
            financiamentoParcela.setDt_pagamento(data_vencimento);
            financiamentoParcela.setVl_pago(financiamento.getVl_parcela());
            // If emCadastro is false, nothing is marked paid, whatever qt_parcelas_pagas says.
            financiamentoParcela.setPaga(pago && emCadastro);
            financiamentoParcela.setId_financiamento_fk(id_financiamento);
            financiamentoParcela.setNum_parcela(i);
            // Every generated installment gets payment form id 1.
            financiamentoParcela.setId_forma_pagamento(1);

            // The DAO returns the new row id as a long, narrowed to int here. The id must be set
            // on the object before the sync or notification call, because both refer to the row by
            // that id.
            id_parcela = (int) CarroramaDatabase.getInstance().FinanciamentoParcelas().inserirFinanciamentoParcelas(financiamentoParcela);

            financiamentoParcela.setId_parcela(id_parcela);

            // Paid rows are queued as UPDATE sync entries together with the vehicle id, an empty
            // string and the parent financing id as text.
            if (financiamentoParcela.getPaga()) SyncManager.getInstance().registerSync(financiamentoParcela, financiamentoParcela.getId_parcela(), EnumSync.UPDATE, financiamento.getId_veiculo_fk(),"", String.valueOf(financiamentoParcela.getId_financiamento_fk()));
            else{

                // Unpaid rows get a notification keyed by due date, vehicle and the new
                // installment id.
                CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoParcFinanciamento(data_vencimento, financiamento.getId_veiculo_fk(),id_parcela);

            }

            qt_parcela_paga--;
        }

        // Logs the elapsed milliseconds under an empty tag.
        Log.i("", "" + (Calendar.getInstance().getTimeInMillis() - tempoInicio));

    }

    /**
     * Insurance overload: the same steps as for financing, without the timing log. Its insert
     * call's result is assigned to the int id with no cast.
     */
    public static void gerarParcelas(Seguro seguro, int id_seguro, boolean emCadastro){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        SeguroParcela seguroParcela;

        int qt_parcela_paga = seguro.getQt_parcelas_pagas();

        boolean pago;

        String data_vencimento;

        Date dtInicioParcel = null;

        try {
            dtInicioParcel = sdf.parse(seguro.getDt_inicio());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int id_parcela;

        for(int i = 1; i <= seguro.getQt_parcelas(); i++) {

            pago = qt_parcela_paga > 0;

            if(i == 1){

                assert dtInicioParcel != null;
                data_vencimento = sdf.format(dtInicioParcel);

            }
            else{

                Calendar c = Calendar.getInstance();
                c.setTime(dtInicioParcel);
                c.add(Calendar.MONTH, i - 1);

                data_vencimento = sdf.format(c.getTime());

            }

            seguroParcela = new SeguroParcela();

            seguroParcela.setDt_vencimento(data_vencimento);
            seguroParcela.setDt_pagamento(data_vencimento);
            seguroParcela.setVl_pago(seguro.getVl_parcela());
            seguroParcela.setPaga(pago && emCadastro);
            seguroParcela.setId_seguro_fk(id_seguro);
            seguroParcela.setNum_parcela(i);
            seguroParcela.setId_forma_pagamento(1);

            // The returned id is stored on the row, and the sync entry or notification below uses
            // it.
            id_parcela = CarroramaDatabase.getInstance().SeguroParcela().inserirSeguroParcelas(seguroParcela);

            seguroParcela.setId_parcela(id_parcela);

            // As for financing, paid rows sync as UPDATE with the parent insurance id as text.
            if (seguroParcela.getPaga()) SyncManager.getInstance().registerSync(seguroParcela, seguroParcela.getId_parcela(), EnumSync.UPDATE,seguro.getId_veiculo_fk(),"", String.valueOf(seguroParcela.getId_seguro_fk()));
            else{

                CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoParcSeguro(data_vencimento, seguro.getId_veiculo_fk(),id_parcela);

            }

            qt_parcela_paga--;
        }
    }

    /**
     * Same rules as the financing overload.
     */
    public static void gerarParcelas(Imposto imposto, int id_imposto, boolean emCadastro){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        ImpostoParcela impostoParcela;

        int qt_parcela_paga = imposto.getQt_parcelas_pagas();

        boolean pago;

        String data_vencimento;

        Date dtInicioParcel = null;

        try {
            dtInicioParcel = sdf.parse(imposto.getDt_inicio());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int id_parcela;

        for(int i = 1; i <= imposto.getQt_parcelas(); i++) {

            pago = qt_parcela_paga > 0;

            if(i == 1){

                assert dtInicioParcel != null;
                data_vencimento = sdf.format(dtInicioParcel);

            }
            else{

                Calendar c = Calendar.getInstance();
                c.setTime(dtInicioParcel);
                c.add(Calendar.MONTH, i - 1);

                data_vencimento = sdf.format(c.getTime());

            }

            impostoParcela = new ImpostoParcela();

            impostoParcela.setDt_vencimento(data_vencimento);
            impostoParcela.setDt_pagamento(data_vencimento);
            impostoParcela.setVl_pago(imposto.getVl_parcela());
            impostoParcela.setPaga(pago && emCadastro);
            impostoParcela.setId_imposto_fk(id_imposto);
            impostoParcela.setNum_parcela(i);
            impostoParcela.setId_forma_pagamento(1);

            // The long row id returned by the DAO is narrowed to int and written back before the
            // sync or notification step.
            id_parcela = (int) CarroramaDatabase.getInstance().ImpostoParcela().inserirImpostoParcelas(impostoParcela);

            impostoParcela.setId_parcela(id_parcela);

            if (impostoParcela.getPaga()) SyncManager.getInstance().registerSync(impostoParcela, impostoParcela.getId_parcela(), EnumSync.UPDATE, imposto.getId_veiculo_fk(),"", String.valueOf(impostoParcela.getId_imposto_fk()));
            else{

                // The notification depends on the tax type id: 1 uses novaNotificacaoParcDpvat, 2
                // uses novaNotificacaoParcIpva, and any other value falls through to
                // novaNotificacaoParcLicenciamento.
                if(imposto.getId_tipo_imposto_fk() == 1) CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoParcDpvat(data_vencimento, imposto.getId_veiculo_fk(), id_parcela);
                else if(imposto.getId_tipo_imposto_fk() == 2) CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoParcIpva(data_vencimento, imposto.getId_veiculo_fk(), id_parcela);
                else CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoParcLicenciamento(data_vencimento, imposto.getId_veiculo_fk(), id_parcela);

            }

            // Counting down once per installment makes the paid test at the top of the loop true
            // only for the first qt_parcelas_pagas iterations.
            qt_parcela_paga--;
        }
    }

}
