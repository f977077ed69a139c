/*
 * Covers the station form reached from the fill-up screen: saving without a brand is refused, and
 * an existing station can be renamed and then deactivated. Screens are opened with Telas.clica and
 * AppTestBase.abre, and results are passed back with Telas.devolve in the order the system would
 * use. The 800 ms waits between clicks on the form keep each click from being ignored as a repeat.
 * Checks read tb_postos and the action 3 entries in tb_sincronizacao.
 */
package br.com.telnetia.carrorama.abastecimento;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.activity.DadosAbastecimentoActivity;

import static br.com.telnetia.carrorama.abastecimento.Telas.linhas;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PostoTest extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postoSemBandeiraEhRecusadoEABandeiraEscolhidaFicaSobOTitulo() throws Exception {
        Veiculos.ativo();
        Activity a = launch(new Intent(RuntimeEnvironment.getApplication(), DadosAbastecimentoActivity.class));
        Activity postos = Telas.clica(a, R.id.rlLocalAbastecimento);
        Activity posto = Telas.clica(postos, R.id.floatingActionButton);
        ((EditText) posto.findViewById(R.id.etNomePostoCadastro)).setText("Posto Central");
        espera(800);
        posto.findViewById(R.id.btCadastrarEditarPosto).performClick();
        espera(1000);
        // A name alone is not enough: the dialog asks for both fields and nothing is inserted.
        assertEquals("Por favor, informe o nome do posto e a bandeira!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, linhas("SELECT * FROM tb_postos WHERE nm_posto = 'Posto Central'").size());

        Telas.escolheNaLista(posto, R.id.rlSelecionarBandeira, R.id.lvEmpresa, 1);
        // Once a brand is chosen, the label above it reads "Bandeira" and the choice, list
        // position 1 ("Ale"), is shown in the selector.
        assertEquals("Bandeira", ((TextView) posto.findViewById(R.id.tvBandeira)).getText().toString());
        assertEquals("Ale", ((TextView) posto.findViewById(R.id.tvSelecionarBandeira)).getText().toString());
        espera(800);
        posto.findViewById(R.id.btCadastrarEditarPosto).performClick();
        espera(5000);
        // id_empresa_fk > 0 shows the chosen brand was stored with the station.
        assertEquals(1, linhas("SELECT * FROM tb_postos WHERE nm_posto = 'Posto Central' AND id_empresa_fk > 0").size());
    }

    @Test
    public void editaEDesativaOPostoEscolhido() throws Exception {
        Veiculos.ativo();
        Activity a = launch(new Intent(RuntimeEnvironment.getApplication(), DadosAbastecimentoActivity.class));
        Telas.novoPosto(a, "Posto Central", 1);
        // The fill-up screen shows the station as brand, dash, name.
        assertEquals("Ale - Posto Central", ((TextView) a.findViewById(R.id.tvLocalAbastecimento)).getText().toString());

        Activity postos = Telas.clica(a, R.id.rlLocalAbastecimento);
        ListView lv = postos.findViewById(R.id.ltvHistorico);
        shadowOf(lv).performItemClick(0);
        // Tapping the first list entry opens the form in edit mode, prefilled with the saved
        // brand.
        Activity posto = abre(postos, shadowOf(postos).getNextStartedActivityForResult().intent);
        assertEquals("Ale", ((TextView) posto.findViewById(R.id.tvSelecionarBandeira)).getText().toString());
        ((EditText) posto.findViewById(R.id.etNomePostoCadastro)).setText("Posto Central II");
        espera(800);
        posto.findViewById(R.id.btCadastrarEditarPosto).performClick();
        espera(5000);
        // Returning the form's result lets the list reload before the long-press below.
        Telas.devolve(postos, posto);
        // Id 2 is the station just created; the check shows a rename updates that row instead of
        // adding a new one.
        assertEquals("Posto Central II", linhas("SELECT nm_posto FROM tb_postos WHERE id_posto=2").get(0)[0]);
        // Each change to an existing station queues one action 3 entry: one after the rename, two
        // after the deactivation below.
        assertEquals(1, linhas("SELECT id_sincronizacao FROM tb_sincronizacao WHERE classe_objeto='Posto' AND id_acao=3").size());

        // Long-press deactivates it; the fill-up then falls back to the placeholder station.
        lv = postos.findViewById(R.id.ltvHistorico);
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(200);
        // Deactivation keeps the row and sets status to 0.
        assertEquals("0", linhas("SELECT status FROM tb_postos WHERE id_posto=2").get(0)[0]);
        assertEquals(2, linhas("SELECT id_sincronizacao FROM tb_sincronizacao WHERE classe_objeto='Posto' AND id_acao=3").size());
        postos.onBackPressed();
        Telas.devolve(a, postos);
        // The deactivated station can no longer be shown, so the fill-up screen goes back to
        // "selecione".
        assertEquals("selecione", ((TextView) a.findViewById(R.id.tvLocalAbastecimento)).getText().toString());
    }
}
