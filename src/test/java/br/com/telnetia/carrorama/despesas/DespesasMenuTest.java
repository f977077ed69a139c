/*
 * Drives the expense menu screen. Its list must hold five rows, and tapping row i must start the
 * i-th activity of listas. When the active vehicle has been deleted, the screen must finish itself
 * as soon as it is launched.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.activity.ListarDespesasActivity;
import br.com.telnetia.carrorama.despesas.financiamento.activity.ListarFinanciamentoActivity;
import br.com.telnetia.carrorama.despesas.imposto.activity.ListarImpostoActivity;
import br.com.telnetia.carrorama.despesas.multa.activity.ListarMultaActivity;
import br.com.telnetia.carrorama.despesas.outras.activity.ListarOutrasDespesaActivity;
import br.com.telnetia.carrorama.despesas.seguro.activity.ListarSeguroActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DespesasMenuTest extends DespesasTestBase {

    @Test
    public void cincoCategoriasAbremSuasListas() throws Exception {
        // The array order must follow the menu's row order, since entry i is checked against a tap
        // on row i.
        Class<?>[] listas = {ListarFinanciamentoActivity.class, ListarSeguroActivity.class, ListarImpostoActivity.class,
                ListarMultaActivity.class, ListarOutrasDespesaActivity.class};
        Activity menu = launch(new Intent(CarroramaDelegate.getInstance(), ListarDespesasActivity.class));
        ListView l = menu.findViewById(R.id.listDespesa);
        assertEquals(5, l.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent started by its own tap.
            tocaLinha(l, i);
            assertEquals(listas[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void semVeiculoAtivoATelaFecha() throws Exception {
        // This deletes the vehicle DespesasTestBase made before the test, so the menu opens with
        // no vehicle at all.
        CarroramaDatabase.getInstance().Veiculo().deletaVeiculo(veiculo.getId_veiculo(), usuario.getId_usuario_externo_fk());
        Activity menu = launch(new Intent(CarroramaDelegate.getInstance(), ListarDespesasActivity.class));
        assertTrue(menu.isFinishing());
    }
}
