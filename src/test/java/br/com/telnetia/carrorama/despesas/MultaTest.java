/*
 * Covers fines. novaMulta fills in and saves a fine through the form, then reports the result to
 * the list. Two fines must give two unpaid rows, two reminders and two sync entries. One of them
 * is paid from the form's pay icon, and saving the form again afterwards must keep it paid while
 * storing the edited place. Other tests check the list row layout and that a fine without a value
 * is refused.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.multa.activity.DadosMultaActivity;
import br.com.telnetia.carrorama.despesas.pagamento.activity.PagamentoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MultaTest extends DespesasTestBase {

    /**
     * ANO is the year after the current one and is computed once when the class loads, so every
     * date falls in the future.
     */
    private static final int ANO = Calendar.getInstance().get(Calendar.YEAR) + 1;

    private void novaMulta(Activity lista, String descricao) throws Exception {
        toca(lista, R.id.floatingActionButton);
        Activity dados = proxima(lista);
        assertEquals(DadosMultaActivity.class, dados.getClass());
        escolheData(dados, R.id.tvDataMulta, ANO, 0, 5);
        // The due date uses the month index one above the offence date's, with the same day, so it
        // always comes after the offence.
        escolheData(dados, R.id.tvVencimentoMulta, ANO, 1, 5);
        escreve(dados, R.id.etDescInfracaoMulta, descricao);
        escreve(dados, R.id.etLocalMulta, "Av. Central");
        escreve(dados, R.id.etValorMulta, "19515");
        // The fine form's save button has the id btSalvarFinanciamento, the same id the financing
        // form uses.
        toca(dados, R.id.btSalvarFinanciamento);
        esperaFechar(dados);
        // RESULT_OK with an empty Intent is handed to the list as if the form had returned, so the
        // list can refresh before the next fine.
        shadowOf(lista).receiveResult(dados.getIntent(), Activity.RESULT_OK, new Intent());
    }

    @Test
    public void duasMultasUmaPagaQueSegueApósEdicao() throws Exception {
        Activity lista = abreCategoria(3);
        novaMulta(lista, "Velocidade");
        novaMulta(lista, "Estacionar");
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_multas WHERE id_veiculo_fk = ? AND paga = 0", veiculo.getId_veiculo()));
        // Each saved fine adds one reminder under message 13 with antecipado 0.
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 13 AND antecipado = 0"));
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Multa' AND id_acao = 2"));

        // open the first fine, pay it from the pay icon, then save the form again
        ListView lv = lista.findViewById(R.id.ltvHistorico);
        int id = conta("SELECT id_multa FROM tb_multas WHERE ds_multa = 'Velocidade'");
        // The fine is found by its id rather than its position, since the order of the adapter is
        // not assumed.
        int linha = 0;
        while (((br.com.telnetia.carrorama.despesas.multa.model.Multa) lv.getAdapter().getItem(linha)).getId_multa() != id) linha++;
        tocaLinha(lv, linha);
        Activity dados = proxima(lista);
        toca(dados, R.id.imgPagar);
        // The pay icon starts the payment screen for a result, and the test takes that intent and
        // launches the screen itself.
        Intent pagar = shadowOf(dados).getNextStartedActivityForResult().intent;
        Activity pagamento = launch(pagar);
        assertEquals(PagamentoActivity.class, pagamento.getClass());
        ((CheckBox) pagamento.findViewById(R.id.cbInfoParcelaParcelaPaga)).setChecked(true);
        toca(pagamento, R.id.btSalvarInfoParcela);
        esperaFechar(pagamento);
        // The fine is already paid once the payment screen saves, before the form is saved again.
        assertEquals(1, conta("SELECT paga FROM tb_multas WHERE id_multa = ?", id));
        // The payment screen's result code and intent are passed back to the form. The later check
        // that the fine stays paid after the form's own save depends on the form receiving them.
        shadowOf(dados).receiveResult(pagar, shadowOf(pagamento).getResultCode(), shadowOf(pagamento).getResultIntent());
        escreve(dados, R.id.etLocalMulta, "Av. Central, 100");
        toca(dados, R.id.btSalvarFinanciamento);
        esperaFechar(dados);

        assertEquals(1, conta("SELECT COUNT(*) FROM tb_multas WHERE id_multa = ? AND paga = 1 AND local_multa = 'Av. Central, 100'", id));
        // Only the second fine, "Estacionar", is still unpaid.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_multas WHERE paga = 0"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linhaDaMultaMostraADescricao() throws Exception {
        Activity lista = abreCategoria(3);
        novaMulta(lista, "Velocidade");
        espera(1000);
        TextView titulo = ((ListView) lista.findViewById(R.id.ltvHistorico)).getChildAt(0).findViewById(R.id.lblTitulo);
        assertEquals("Velocidade", titulo.getText().toString());
        assertTrue(titulo.getWidth() > 0);
        // Under native graphics the title gets a real width, and the short description must fit on
        // a single line.
        assertEquals(1, titulo.getLineCount());
    }

    @Test
    public void multaSemValorERecusada() throws Exception {
        Activity lista = abreCategoria(3);
        toca(lista, R.id.floatingActionButton);
        Activity dados = proxima(lista);
        escreve(dados, R.id.etDescInfracaoMulta, "Velocidade");
        toca(dados, R.id.btSalvarFinanciamento);
        // Only the description is filled in, so the missing value and place must raise this
        // message and store nothing.
        assertEquals("Por favor, preencha o valor da multa, descrição e local da infração.", alerta());
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_multas"));
    }
}
