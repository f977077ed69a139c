/*
 * Checks where the maintenance item chooser sends tyre items: item 5 to the new-tyre map and item
 * 6 to tyre rotation. Item 6 is refused with an alert when the active vehicle is a motorcycle.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.Activity;

import org.junit.Test;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.manutencao.pneu.activity.NovoPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.RodizioPneusActivity;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the item chooser sends tyres to the tyre map, rotation to its screen (cars only). */
public class EscolherManutencaoTest extends ManutencaoTestBase {

    @Test
    public void pneusVaoAoMapaERodizioAoSeuFormulario() throws Exception {
        Activity escolher = DadosManutencaoTest.abreEscolher();
        Activity mapa = DadosManutencaoTest.abreFormulario(escolher, 5);
        assertEquals(NovoPneuActivity.class, mapa.getClass());
        // The map gets the active vehicle's species through the "especie" extra; the base setup's
        // car has species 1.
        assertEquals(1, mapa.getIntent().getIntExtra("especie", 0));

        Activity rodizio = DadosManutencaoTest.abreFormulario(escolher, 6);
        assertEquals(RodizioPneusActivity.class, rodizio.getClass());
    }

    @Test
    public void rodizioDeMotoERecusado() throws Exception {
        // Species 2 with its own brand and model keys. Activating it makes the chooser see a
        // motorcycle.
        Veiculo moto = criaVeiculo(usuario, "Minha moto", 2, 160, 1139);
        CarroramaDatabase.getInstance().Veiculo().atualizaAtivo(moto.getId_veiculo(), usuario.getId_usuario_externo_fk());
        Activity escolher = DadosManutencaoTest.abreEscolher();
        DadosManutencaoTest.tocaItem(escolher, 6);
        assertEquals("Rodízio de pneus não está disponível para veículos do tipo motocicleta!", alerta());
        // The refusal must not start any screen.
        assertNull(shadowOf(escolher).getNextStartedActivity());
    }
}
