/*
 * Robolectric tests of the maintenance flow. abreEscolher opens the history and taps its add
 * button to reach the item chooser, and abreFormulario taps the row with a given item id to open
 * that item's form. The tests then set fields, pick a payment form through a result round trip
 * with devolve, save, and check tb_manutencoes, tb_notificacoes and tb_sincronizacao with
 * AppTestBase's conta. They also cover a refused save, an edit from the history, and a share that
 * must leave no progress dialog behind. The vehicle id comes from the inherited carro field.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.manutencao.activity.DadosManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.activity.EscolherManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.activity.ListarManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.model.ManutencaoItem;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: registering a maintenance from the history's add button through the item chooser. */
public class DadosManutencaoTest extends ManutencaoTestBase {

    /**
     * Next year, so the validity date chosen below always lies in the future.
     */
    private static final int ANO = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /** History → add button → chooser → the item's form. */
    static Activity abreFormulario(Activity escolher, int idItem) throws Exception {
        // The chooser opens the form for a result, and that intent is launched as the form.
        tocaItem(escolher, idItem);
        return launch(shadowOf(escolher).getNextStartedActivityForResult().intent);
    }

    static void tocaItem(Activity escolher, int idItem) throws Exception {
        ListView l = escolher.findViewById(R.id.lvListaManutencao);
        int linha = 0;
        while (((ManutencaoItem) l.getAdapter().getItem(linha)).getId_manutencao_item() != idItem) linha++;
        // tocaLinha waits 1 s first, so the list is settled before the tap.
        tocaLinha(l, linha);
    }

    static Activity abreEscolher() throws Exception {
        Activity lista = launch(new Intent(CarroramaDelegate.getInstance(), ListarManutencaoActivity.class));
        toca(lista, R.id.floatingActionButton);
        Activity escolher = proxima(lista);
        // The add button must lead to the item chooser and not to another screen.
        assertEquals(EscolherManutencaoActivity.class, escolher.getClass());
        return escolher;
    }

    @Test
    public void trocaDeOleoComValidadeGravaLembreteESync() throws Exception {
        Activity escolher = abreEscolher();
        Activity dados = abreFormulario(escolher, 1);
        assertEquals(DadosManutencaoActivity.class, dados.getClass());

        escreve(dados, R.id.etValorHodometro, "12000");
        escreve(dados, R.id.etValidadeKmManutencao, "17000");
        // Months are zero-based in the picker: month 5, day 10 is stored as ANO-06-10, which the
        // query below expects.
        escolheData(dados, R.id.rlValidadeDataManutencao, ANO, 5, 10);
        toca(dados, R.id.rlFormaPagamentoManutencao);
        // The payment field opens the forms list for a result; the request is kept so devolve can
        // answer it.
        ShadowActivity.IntentForResult pedido = shadowOf(dados).getNextStartedActivityForResult();
        Activity formas = launch(pedido.intent);
        ListView lf = formas.findViewById(R.id.lvFormaDePagamento);
        tocaLinha(lf, 1);
        // The id of the tapped row (index 1) is the one the saved maintenance must reference.
        int forma = ((FormaPagamento) lf.getAdapter().getItem(1)).getId();
        devolve(dados, pedido, formas);
        escreve(dados, R.id.tvLocalManutencao, "Oficina do Zé");
        // The currency text "R$ 150,00" is stored as vl_total 150.
        escreve(dados, R.id.etValorPagoManutencao, "R$ 150,00");
        escreve(dados, R.id.etAnotacoesManutencao, "5W30");
        toca(dados, R.id.btSalvarDadosManutencao);
        esperaFechar(dados);

        assertEquals(1, conta("SELECT COUNT(*) FROM tb_manutencoes WHERE id_veiculo_fk = ? AND id_manutencao_item_fk = 1"
                + " AND hodometro = 12000 AND hodometro_troca = 17000 AND dt_validade = ? AND local = 'Oficina do Zé'"
                + " AND vl_total = 150 AND observacao = '5W30' AND id_forma_pagamento_fk = ?",
                carro.getId_veiculo(), ANO + "-06-10", forma));
        // Only one maintenance exists, so this reads its id.
        int id = conta("SELECT id_manutencao FROM tb_manutencoes");
        // Saving with a validity creates one reminder for that maintenance, with antecipado 0.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 6 AND id_objeto_fk = ? AND antecipado = 0", id));
        // A new maintenance queues one sync entry with action 2.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Manutencao' AND id_acao = 2 AND id_objeto_fk = ?", id));
        // the chooser closes on the form's RESULT_OK
        shadowOf(escolher).receiveResult(dados.getIntent(), shadowOf(dados).getResultCode(), null);
        // The chooser finishes once it receives the form's result.
        assertTrue(escolher.isFinishing());
    }

    @Test
    public void trocaDePecasSemNomeERecusada() throws Exception {
        Activity dados = abreFormulario(abreEscolher(), 12);
        // Clearing the name of item 12 must block the save with the alert below, leaving no row.
        escreve(dados, R.id.tvItemManutencao, "");
        toca(dados, R.id.btSalvarDadosManutencao);
        assertEquals("Por favor, especifique um nome para o Item / Serviço.", alerta());
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_manutencoes"));
    }

    @Test
    public void edicaoAtualizaESincronizaComExclusaoDePagamento() throws Exception {
        Activity dados = abreFormulario(abreEscolher(), 7);
        escreve(dados, R.id.etValorPagoManutencao, "R$ 90,00");
        toca(dados, R.id.btSalvarDadosManutencao);
        esperaFechar(dados);
        int id = conta("SELECT id_manutencao FROM tb_manutencoes");

        Activity lista = launch(new Intent(CarroramaDelegate.getInstance(), ListarManutencaoActivity.class));
        // Tapping the saved maintenance in the history opens its form for a result, this time as
        // an edit.
        tocaLinha((ListView) lista.findViewById(R.id.lvHistoricoManutencao), 0);
        Activity edicao = launch(shadowOf(lista).getNextStartedActivityForResult().intent);
        escreve(edicao, R.id.etValorPagoManutencao, "R$ 120,00");
        toca(edicao, R.id.btSalvarDadosManutencao);
        esperaFechar(edicao);

        // The edit updates the same row (same id) to 120.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_manutencoes WHERE id_manutencao = ? AND vl_total = 120", id));
        // Editing queues an action 3 sync entry that asks for the payment to be removed.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Manutencao' AND id_acao = 3"
                + " AND id_objeto_fk = ? AND parametros_acao = '{\"excluirPagamento\":1}'", id));
    }

    @Test
    public void compartilharNaoDeixaOProgressoNaTela() throws Exception {
        // Turns sharing on for the app, so saving asks to share.
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("UP_ShareFacebook", true);
        Activity dados = abreFormulario(abreEscolher(), 7);
        escreve(dados, R.id.tvLocalManutencao, "Oficina do Zé");
        escreve(dados, R.id.etValorPagoManutencao, "R$ 90,00");
        toca(dados, R.id.btSalvarDadosManutencao);
        espera(5000);
        // Accepts the share question that the save raised.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(6000);
        // Exactly one share request reaches the stub server.
        assertEquals(1, StubServer.shares().size());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());
    }
}
