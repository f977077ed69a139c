/*
 * Checks that an insurance policy saved from the expenses flow stores its insurer, installments,
 * reminders and a sync entry. The test opens the list, goes to the form, gets an insurer from the
 * chooser and fills the fields. It then saves and checks the database rows directly.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import java.util.Calendar;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.seguro.activity.DadosSeguroActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeguroTest extends DespesasTestBase {

    @Test
    public void seguroComSeguradoraEscolhidaEParcelas() throws Exception {
        // Next year, so both chosen dates come after today; the validity date is one year after
        // the first installment, for example first installment on 10 January and validity on 10
        // January of the year after.
        int ano = Calendar.getInstance().get(Calendar.YEAR) + 1;
        Activity lista = abreCategoria(1);
        toca(lista, R.id.floatingActionButton);
        Activity dados = proxima(lista);
        assertEquals(DadosSeguroActivity.class, dados.getClass());

        toca(dados, R.id.etNomeInstituicaoSeguro);
        Intent escolher = shadowOf(dados).getNextStartedActivityForResult().intent;
        Activity seguradoras = launch(escolher);
        // Row 0 is the first insurer in the list; which insurer it is does not matter, only that
        // id_empresa_fk ends up above zero.
        tocaLinha((ListView) seguradoras.findViewById(R.id.lvEmpresa), 0);
        shadowOf(dados).receiveResult(escolher, shadowOf(seguradoras).getResultCode(), shadowOf(seguradoras).getResultIntent());

        escreve(dados, R.id.etValorTotalSeguro, "240000");
        escreve(dados, R.id.etNumeroApoliceSeguro, "AP-123");
        escolheData(dados, R.id.tvValidadeSeguro, ano + 1, 0, 10);
        escreve(dados, R.id.etValorParcelaDadosSeguro, "60000");
        escreve(dados, R.id.etTotalParcelaDadosSeguro, "4");
        escolheData(dados, R.id.tvDataPrimeiraParcelaSeguro, ano, 0, 10);
        toca(dados, R.id.btSalvarSeguro);
        esperaFechar(dados);

        int id = conta("SELECT id_seguro FROM tb_seguros WHERE id_veiculo_fk = ? AND id_empresa_fk > 0", veiculo.getId_veiculo());
        assertTrue(id > 0);
        assertEquals(4, conta("SELECT COUNT(*) FROM tb_seguro_parcelas WHERE id_seguro_fk = ?", id));
        assertEquals(4, conta("SELECT COUNT(DISTINCT id_objeto_fk) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 3 AND id_veiculo_fk = ?", veiculo.getId_veiculo()));
        assertEquals(1, conta("SELECT COUNT(DISTINCT id_objeto_fk) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 4"));
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Seguro' AND id_acao = 2"));
    }
}
