/*
 * Checks that every drawer entry opens its screen, and that benefits published by the stub server
 * appear in the home card and open their page. itemDoMenu opens the drawer, taps an entry by
 * identifier, closes the drawer and returns the class name of the started screen. inicio() opens
 * home straight away, without the launcher, and so relies on data set up earlier.
 */
package br.com.telnetia.carrorama.inicial;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.activity.ListarAbastecimentoActivity;
import br.com.telnetia.carrorama.condutor.activity.CondutorActivity;
import br.com.telnetia.carrorama.despesas.activity.ListarDespesasActivity;
import br.com.telnetia.carrorama.inicial.activity.ListarBeneficiosActivity;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.manutencao.activity.ListarManutencaoActivity;
import br.com.telnetia.carrorama.notificacoes.activity.ListarLembreteActivity;
import br.com.telnetia.carrorama.outros.activity.WebViewActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoActivity;
import br.com.telnetia.carrorama.relatorio.activity.RelatorioActivity;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.utilitarios.activity.ListarUtilitarioActivity;
import br.com.telnetia.carrorama.veiculo.activity.CadastroVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.activity.MeuVeiculoActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's entries and the benefits list. */
public class NavegacaoTest extends AppTestBase {

    /**
     * Unlike InicialTest's helper, this skips the first run and launcher and starts home directly.
     */
    private static MainDrawerActivity inicio() throws Exception {
        MainDrawerActivity main = (MainDrawerActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainDrawerActivity.class));
        espera(1000);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /** Opens the drawer, taps the entry (the header's add-vehicle entry from the profile list), lets the drawer close. */
    private static String itemDoMenu(NavigationDrawerActivity tela, int identificador) throws Exception {
        Drawer drawer = tela.materialDrawerHelper.getDrawer();
        // Opens without animation so the drawer is fully open at once.
        drawer.getDrawerLayout().openDrawer(Gravity.START, false);
        // Identifier 10000 is not in the main item list; toggling the account header swaps the
        // list to the profiles, where that entry is.
        if (identificador == 10000) tela.materialDrawerHelper.getAccountHeader().toggleSelectionList(tela);
        RecyclerView rv = drawer.getRecyclerView();
        // A detached RecyclerView has no child views. Measuring and laying it out at a fixed 800
        // by 3000 creates view holders, so findViewHolderForAdapterPosition does not return null
        // for the entries.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 3000);
        // getPosition turns the drawer identifier into its adapter position in the list currently
        // shown.
        rv.findViewHolderForAdapterPosition(drawer.getPosition(identificador)).itemView.performClick();
        espera(300);
        drawer.getDrawerLayout().closeDrawer(Gravity.START, false);
        espera(1000);
        Intent aberta = shadowOf(tela).getNextStartedActivity();
        // Returns null when the tap started nothing, so the assertion message shows which item
        // failed.
        return aberta == null ? null : aberta.getComponent().getClassName();
    }

    @Test
    public void cadaItemDoMenuAbreSuaTela() throws Exception {
        InicioTest.novoVeiculo("ABC1234");
        MainDrawerActivity main = inicio();
        // Insertion order matters: 10000 comes last because toggling the header list would leave
        // the profile list in place for any entries after it.
        Map<Integer, Class<?>> itens = new LinkedHashMap<>();
        itens.put(0, LoginActivity.class); // Minha Conta, user without an account
        itens.put(1, ListarAbastecimentoActivity.class);
        itens.put(2, ListarDespesasActivity.class);
        itens.put(3, ListarManutencaoActivity.class);
        itens.put(4, RelatorioActivity.class);
        itens.put(5, MeuVeiculoActivity.class);
        itens.put(6, ListarLembreteActivity.class);
        itens.put(7, ListarUtilitarioActivity.class);
        itens.put(8, CondutorActivity.class);
        itens.put(9, ConfiguracaoActivity.class);
        itens.put(10000, CadastroVeiculoActivity.class);
        for (Map.Entry<Integer, Class<?>> item : itens.entrySet())
            assertEquals("item " + item.getKey(), item.getValue().getName(), itemDoMenu(main, item.getKey()));

        // "Início" from another module's screen goes back home.
        NavigationDrawerActivity abastecimentos = (NavigationDrawerActivity) launch(
                new Intent(main, ListarAbastecimentoActivity.class));
        espera(500);
        // Identifier 13 is the "Início" entry, checked from a screen other than home.
        assertEquals(MainDrawerActivity.class.getName(), itemDoMenu(abastecimentos, 13));
    }

    @Test
    public void beneficioPublicadoPeloServidorAbreSuaPagina() throws Exception {
        Map<String, String> a = beneficio(11, "Lavagem com desconto", "http://127.0.0.1/lavagem");
        Map<String, String> b = beneficio(12, "Revisão grátis", "http://127.0.0.1/revisao");
        // The device starts at version 1 of the table; the server's second version is newer.
        StubServer.publishModel("tb_painel_comunicacao", java.util.Arrays.asList(a));
        StubServer.publishModel("tb_painel_comunicacao", java.util.Arrays.asList(a, b));
        // Without this reset the sync manager would skip the model-table fetch, because it
        // remembers it already ran.
        SyncManager.getInstance().setRealizouGet(false); // a new process: the home fetches the model tables once
        // The first home fetches the new rows; the second, created afterwards, shows them in its
        // cards.
        inicio(); // brings the new rows down
        MainDrawerActivity main = inicio();

        ListView cards = main.findViewById(R.id.ltvCard);
        // Card 0 is the benefits card; its button opens the list.
        cards.getChildAt(0).findViewById(R.id.btnContinue).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(ListarBeneficiosActivity.class.getName(), it.getComponent().getClassName());
        Activity lista = launch(it);
        ListView ltv = lista.findViewById(R.id.ltvBeneficio);
        assertEquals(2, ltv.getAdapter().getCount());

        // Position 1 is the second published row, b, so its url_destino must be the page passed to
        // the web view.
        ltv.performItemClick(ltv.getChildAt(1), 1, 1);
        Intent web = shadowOf(lista).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/revisao", web.getStringExtra("link"));
    }

    /**
     * Builds one row of tb_painel_comunicacao as column name to string value, the form in which
     * StubServer.publishModel takes rows; id, title and URL change, the other columns are fixed.
     */
    private static Map<String, String> beneficio(int id, String titulo, String url) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("id_painel_comunicacao", String.valueOf(id));
        r.put("titulo", titulo);
        r.put("mensagem", "Para usuários do app");
        r.put("nota", "Parceiro");
        r.put("url_destino", url);
        r.put("link_app_externo", "false");
        r.put("url_imagem", "");
        r.put("peso", "1");
        r.put("id_tipo_comunicacao_fk", "8");
        r.put("observacao", "");
        return r;
    }
}
