/*
 * Shared setup for the expense tests. Before each test a user and a vehicle are created, and
 * abreCategoria goes from the expense menu to one category's screen, which the subclasses then
 * drive.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.activity.ListarDespesasActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

/**
 * Expenses need a signed-in user (the sync queue only takes rows of a user with an external id)
 * and an active vehicle: both are made through the calls the account registration and
 * CadastroVeiculoActivity make.
 */
public abstract class DespesasTestBase extends AppTestBase {

    protected Usuario usuario;
    protected Veiculo veiculo;

    @Before
    public void usuarioEVeiculo() throws Exception {
        usuario = registraUsuario("despesas@teste.com");
        // CarroramaDatabaseTest expects model 1140 to belong to brand 161, so the brand and model
        // passed here agree with the seed.
        veiculo = criaVeiculo(usuario, "Meu carro", 1, 161, 1140);
    }

    /** Opens the expense menu and taps the category at the given row (0 financing .. 4 others). */
    protected Activity abreCategoria(int linha) throws Exception {
        Activity menu = launch(new Intent(CarroramaDelegate.getInstance(), ListarDespesasActivity.class));
        ListView l = menu.findViewById(R.id.listDespesa);
        // getChildAt returns only rows that are already laid out, so the wait comes first;
        // otherwise the click could be handed a null row view.
        espera(1000);
        // The row index is passed as the view, the position and the id alike.
        l.performItemClick(l.getChildAt(linha), linha, linha);
        return proxima(menu);
    }
}
