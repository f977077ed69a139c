/*
 * Drives the home screen of the main drawer activity. It covers the card list, the add sheet, the
 * tip card, switching vehicles by profile, and the monthly spending card. Each test creates data
 * through the database singleton before inicio(). inicio() runs the first launch and opens home
 * through the launcher, so the screens read that data when they are created.
 */
package br.com.telnetia.carrorama.inicial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.activity.DadosAbastecimentoActivity;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.inicial.helper.DicaHelper;
import br.com.telnetia.carrorama.inicial.model.Mensagem;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home dashboard, its add sheet, the tip card and the drawer's vehicle switch. */
public class InicialTest extends AppTestBase {

    /**
     * Completes the first run, follows the launcher to home, and gives background loading a second
     * to finish.
     */
    private MainDrawerActivity inicio() throws Exception {
        InicioTest.primeiraExecucao();
        MainDrawerActivity main = (MainDrawerActivity) follow(InicioTest.launcher());
        espera(1000);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /**
     * The ListView only keeps children for visible rows, so the adapter position is shifted by the
     * first visible position. For example, card 3 with first visible position 2 is child 1. It
     * returns null when the card is not on screen.
     */
    private static View card(MainDrawerActivity main, int posicao) {
        ListView cards = main.findViewById(R.id.ltvCard);
        return cards.getChildAt(posicao - cards.getFirstVisiblePosition());
    }

    /**
     * Depth-first search for the first TextView whose text equals texto exactly. It returns null
     * when none matches.
     */
    private static View comTexto(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View achado = comTexto(((ViewGroup) v).getChildAt(i), texto);
                if (achado != null) return achado;
            }
        return null;
    }

    @Test
    public void cardsDoInicioEBotaoAdicionarAbreAbastecimento() throws Exception {
        InicioTest.novoVeiculo("ABC1234");
        MainDrawerActivity main = inicio();
        assertEquals(5, ((ListView) main.findViewById(R.id.ltvCard)).getAdapter().getCount());
        // The tip card shows a tip from tb_mensagens.
        String dica = ((TextView) card(main, 1).findViewById(R.id.lblTitulo)).getText().toString();
        assertFalse(dica.isEmpty());

        main.findViewById(R.id.floatingActionButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's options are found by their label because the test does not look them up by
        // id.
        comTexto(sheet.getWindow().getDecorView(), "Abastecimento").performClick();
        assertEquals(DadosAbastecimentoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dicaAbreATelaQueElaNomeia() throws Exception {
        InicioTest.novoVeiculo("ABC1234");
        MainDrawerActivity main = inicio();
        card(main, 1).findViewById(R.id.btnContinue).performClick();
        Intent it = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity dica = launch(it);
        Mensagem mensagem = (Mensagem) it.getSerializableExtra(Constaint.objeto);
        assertEquals(mensagem.getTitulo(), ((TextView) dica.findViewById(R.id.labelSubtituloDicas)).getText().toString());

        dica.findViewById(R.id.btnCadastrar).performClick();
        Intent alvo = new DicaHelper().getActivityForAction(dica, mensagem.getIdTipo());
        // Compares components, which can be null, so a tip type that DicaHelper maps to no screen
        // passes only when nothing was started.
        assertEquals(alvo == null ? null : alvo.getComponent(), componente(shadowOf(dica).getNextStartedActivity()));
    }

    private static android.content.ComponentName componente(Intent it) {
        return it == null ? null : it.getComponent();
    }

    @Test
    public void trocarDePerfilAtivaOutroVeiculo() throws Exception {
        InicioTest.novoVeiculo("ABC1234");
        int segundo = InicioTest.novoVeiculo("XYZ9876");
        // novoVeiculo makes each new vehicle active, so after the second one XYZ9876 is active.
        // Setting vehicle 1 back makes the profile switch below a real change.
        CarroramaDatabase.getInstance().Veiculo().atualizaAtivo(1, 0);
        MainDrawerActivity main = inicio();

        IProfile outro = null;
        // Profiles can have no name or no text, so each is checked before the plate is matched; if
        // several match, the last one wins.
        for (IProfile p : main.materialDrawerHelper.getAccountHeader().getProfiles())
            if (p.getName() != null && p.getName().getText() != null && p.getName().getText().toString().contains("XYZ9876")) outro = p;
        main.materialDrawerHelper.getDrawer().openDrawer();
        // The true argument fires the header's profile-change listener as a user tap would. The
        // wait that follows lets the active vehicle be written.
        main.materialDrawerHelper.getAccountHeader().setActiveProfile(outro, true);
        espera(500);
        assertEquals(segundo, CarroramaDatabase.getInstance().Veiculo().getVeiculoAtivo().getId_veiculo());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardDeGastosMostraOsGastosDoMes() throws Exception {
        int veiculo = InicioTest.novoVeiculo("ABC1234");
        Abastecimento a = new Abastecimento();
        a.setId_veiculo(veiculo);
        a.setId_combustivel(1);
        a.setId_posto(1);
        a.setId_forma_pagamento(1);
        a.setHodometro(10000);
        a.setQt_litros(40);
        a.setVl_litro(4);
        a.setVl_total(160);
        a.setTanque_cheio(true);
        // Today's date keeps the fill-up inside the current month, so it is the single row the
        // spending card lists.
        a.setDt_abastecimento(LocalDate.now().toString());
        a.setObservacao("");
        CarroramaDatabase.getInstance().Abastecimento().criaAbastecimento(a);
        MainDrawerActivity main = inicio();
        ListView cards = main.findViewById(R.id.ltvCard);
        // Scrolls card 3 into the visible rows; otherwise card() has no child to return for it.
        cards.setSelection(3);
        espera(1000);
        ListView gastos = card(main, 3).findViewById(R.id.ltvGasto);
        assertEquals(1, gastos.getAdapter().getCount());
        assertTrue(gastos.isShown());
        assertTrue(gastos.getHeight() > 0);
    }
}
