/*
 * Goes through the tax screen for the current year. Confirming the year dialog lists three taxes,
 * and the type-2 row opens a form that is saved in three installments. Its deletion then asks a
 * question titled with IPVA and the year. Last, a licensing tax (type 3) is inserted for a vehicle
 * that is then made inactive, and the form is opened for it through intent extras and deleted.
 * This shows the form deletes the tax named by its extras, even when another vehicle is the active
 * one.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.imposto.activity.DadosImpostoActivity;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoInfo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ImpostoTest extends DespesasTestBase {

    @Test
    public void impostosDoAnoEUmIpvaParcelado() throws Exception {
        int ano = Calendar.getInstance().get(Calendar.YEAR);
        Activity lista = abreCategoria(2);
        toca(lista, R.id.tvSelecionar);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The year is confirmed without a change, and the assertion below requires that choice to
        // be the current year.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(2000);
        assertEquals(String.valueOf(ano), ((TextView) lista.findViewById(R.id.txtYear)).getText().toString());
        ListView lv = lista.findViewById(R.id.lstHistorico);
        assertEquals(3, lv.getAdapter().getCount());
        int ipva = 0;
        while (((ImpostoInfo) lv.getAdapter().getItem(ipva)).getId_imposto_tipo() != 2) ipva++;
        assertEquals(1, ((ImpostoInfo) lv.getAdapter().getItem(ipva)).getStatus_imposto());

        tocaLinha(lv, ipva);
        Activity dados = proxima(lista);
        assertEquals(DadosImpostoActivity.class, dados.getClass());
        escreve(dados, R.id.etValorDoImposto, "150000");
        escreve(dados, R.id.etValorParcelaDadosImposto, "50000");
        escreve(dados, R.id.etTotalParcelaDadosImposto, "3");
        // Installment dates fall in the next year, yet the tax is looked up below under ano, the
        // year chosen in the list.
        escolheData(dados, R.id.rlDataParcelaDadosImposto, ano + 1, 0, 10);
        toca(dados, R.id.btSalvarImposto);
        esperaFechar(dados);

        int id = conta("SELECT id_imposto FROM tb_impostos WHERE id_tipo_imposto_fk = 2 AND ano_referencia = ? AND id_veiculo_fk = ?", ano, veiculo.getId_veiculo());
        assertEquals(3, conta("SELECT COUNT(*) FROM tb_imposto_parcelas WHERE id_imposto_fk = ?", id));
        // Three installments give three distinct objects with reminders under message 8, however
        // many reminder rows each one has.
        assertEquals(3, conta("SELECT COUNT(DISTINCT id_objeto_fk) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 8"));
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Imposto' AND id_acao = 2"));

        // delete it from the form's trash icon: the question names the tax and its year
        shadowOf(lista).receiveResult(dados.getIntent(), Activity.RESULT_OK, null);
        tocaLinha(lv, ipva);
        dados = proxima(lista);
        toca(dados, R.id.imgDeletar);
        d = ShadowAlertDialog.getLatestAlertDialog();
        // The question is built from the tax name and its reference year, here "Excluir IPVA"
        // followed by the current year.
        assertEquals("Excluir IPVA " + ano + "?", shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperaFechar(dados);
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_impostos WHERE id_imposto = ?", id));

        // a licensing reminder opens the form for its own vehicle while another one is active
        Imposto licenciamento = new Imposto();
        licenciamento.setAno_referencia(ano);
        licenciamento.setId_tipo_imposto_fk(3);
        licenciamento.setId_veiculo_fk(veiculo.getId_veiculo());
        // The licensing tax goes straight through the DAO with only its year, type and vehicle
        // set, and the form never creates it.
        id = (int) CarroramaDatabase.getInstance().Imposto().inserirImpostos(licenciamento);
        Veiculo outro = criaVeiculo(usuario, "Outro carro", 1, 161, 1140);
        // Making the second vehicle active leaves the owner of the licensing tax inactive.
        CarroramaDatabase.getInstance().Veiculo().atualizaAtivo(outro.getId_veiculo(), usuario.getId_usuario_externo_fk());
        dados = launch(new Intent(CarroramaDelegate.getInstance(), DadosImpostoActivity.class)
                .putExtra("idVeiculo", veiculo.getId_veiculo()).putExtra("anoReferencia", ano).putExtra("tipoImposto", 3));
        toca(dados, R.id.imgDeletar);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperaFechar(dados);
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_impostos WHERE id_imposto = ?", id));
    }
}
