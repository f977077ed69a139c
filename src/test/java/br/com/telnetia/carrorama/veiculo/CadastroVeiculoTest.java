/*
 * Drives the vehicle registration screen end to end under Robolectric and checks the rows it
 * leaves in the database. cadastra is the shared path: it opens CadastroVeiculoActivity, switches
 * to motorcycle when asked, fills brand and model through escolhe from VeiculoTestBase, sets fuels
 * through combustiveis and then the nickname, and saves expecting RESULT_OK. combustiveis plays
 * the fuel sub-screen by launching the intent the form asked for, setting every checkbox and
 * handing the result back with devolve, so the form must already be open. Every test starts with
 * the user registered in VeiculoTestBase's @Before.
 */
package br.com.telnetia.carrorama.veiculo;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.veiculo.activity.CadastroVeiculoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CadastroVeiculoTest extends VeiculoTestBase {

    /** Brand, model and fuel through their pickers, then the nickname and save. */
    static void cadastra(boolean moto, String marca, String modelo, String combustivel, String apelido) throws Exception {
        Activity cadastro = launch(new Intent(CarroramaDelegate.getInstance(), CadastroVeiculoActivity.class));
        // Only a motorcycle taps the type option; a car keeps the screen's starting type, which
        // the car row checks below expect as id_especie_fk = 1.
        if (moto) toca(cadastro, R.id.lMotocicletaCadastro);
        // Brand is chosen before model, each in its own picker launch that shows its rows in the
        // same list id, lvMarcaModelo.
        escolhe(cadastro, R.id.tvMarcaCadastro, R.id.lvMarcaModelo, marca);
        escolhe(cadastro, R.id.tvModeloCadastro, R.id.lvMarcaModelo, modelo);
        combustiveis(cadastro, combustivel);
        escreve(cadastro, R.id.etApelidoCadastroVeiculo, apelido);
        toca(cadastro, R.id.btSalvarDadosCadastroVeiculo);
        esperaFechar(cadastro);
        // RESULT_OK is the proof that the save went through; the refusal test never calls
        // cadastra, so it never reaches this check.
        assertEquals(Activity.RESULT_OK, shadowOf(cadastro).getResultCode());
    }

    /** Opens the fuel picker, ticks exactly the fuels named and hands the result back. */
    static void combustiveis(Activity cadastro, String... marcados) throws Exception {
        toca(cadastro, R.id.layoutCombustiveisCadastro);
        // The form starts the fuel screen for a result; Robolectric only records that request, so
        // its intent is taken from the shadow and launched here by hand.
        ShadowActivity.IntentForResult pedido = shadowOf(cadastro).getNextStartedActivityForResult();
        Activity combustiveis = launch(pedido.intent);
        ListView l = combustiveis.findViewById(R.id.lvCombustiveisCadastroVeiculo);
        espera(500);
        // Every row is set, not only the named ones, so fuels ticked by an earlier call are
        // unticked; semCombustivelOCadastroERecusado relies on this when it goes from Gasolina and
        // Etanol to Gasolina alone.
        for (int i = 0; i < l.getChildCount(); i++) {
            boolean marcado = false;
            // textos wraps each label in bars, so only a whole label matches and "Gasolina" never
            // matches a longer label that contains it; with no names passed, every row ends
            // unticked.
            for (String c : marcados) marcado |= textos(l.getChildAt(i)).contains("|" + c + "|");
            ((CheckBox) l.getChildAt(i).findViewById(R.id.cbCombustivelCadastroLinha)).setChecked(marcado);
        }
        combustiveis.findViewById(R.id.btSalvarCadastroVeiculoCombustivel).performClick();
        // Same hand-off as escolhe: the fuel screen's result is delivered to the form's pending
        // request.
        devolve(cadastro, pedido, combustiveis);
    }

    @Test
    public void carroEMotoDeMarcasDiferentes() throws Exception {
        // The car is registered first, which is why it is the active vehicle checked below.
        cadastra(false, "Fiat", "Uno", "Gasolina", "Meu Uno");
        cadastra(true, "Yamaha", "Factor 150", "Gasolina", "Minha moto");

        // conta serves both for counts and, as here, for fetching an id that later queries take as
        // an argument; the car row must also carry the signed-in user's external id.
        int carro = conta("SELECT id_veiculo FROM tb_veiculos WHERE apelido = 'Meu Uno' AND id_especie_fk = 1 AND id_marca_fk = 2 AND id_modelo_fk = 8 AND cb_gasolina = 1 AND cb_etanol = 0 AND id_usuario_externo_fk = ?", usuario.getId_usuario_externo_fk());
        int moto = conta("SELECT id_veiculo FROM tb_veiculos WHERE apelido = 'Minha moto' AND id_especie_fk = 2 AND id_marca_fk = 102");
        // Tyre rows per vehicle: 5 for the car and 2 for the motorcycle, 7 in all, the same total
        // as the Pneu sync rows below.
        assertEquals(5, conta("SELECT COUNT(*) FROM tb_pneus WHERE id_veiculo_fk = ?", carro));
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_pneus WHERE id_veiculo_fk = ?", moto));
        // the first vehicle is the active one
        assertEquals(1, conta("SELECT ativo_sistema FROM tb_veiculos WHERE id_veiculo = ?", carro));
        assertEquals(0, conta("SELECT ativo_sistema FROM tb_veiculos WHERE id_veiculo = ?", moto));
        // With id_acao = 2 the queue holds one row per inserted record: 2 vehicles and 5 + 2
        // tyres.
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Veiculo' AND id_acao = 2"));
        assertEquals(7, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Pneu' AND id_acao = 2"));
    }

    @Test
    public void giroMantemAMarcaEOModeloDaMoto() throws Exception {
        Activity cadastro = launch(new Intent(CarroramaDelegate.getInstance(), CadastroVeiculoActivity.class));
        toca(cadastro, R.id.lMotocicletaCadastro);
        escolhe(cadastro, R.id.tvMarcaCadastro, R.id.lvMarcaModelo, "Yamaha");
        escolhe(cadastro, R.id.tvModeloCadastro, R.id.lvMarcaModelo, "Factor 150");
        Bundle estado = new Bundle();
        // The state is saved into a bundle and a fresh activity is built from the same intent with
        // it, as a rotation does, so brand and model must come back from the bundle rather than
        // from the pickers.
        new Instrumentation().callActivityOnSaveInstanceState(cadastro, estado);
        Activity girada = Robolectric.buildActivity(CadastroVeiculoActivity.class, cadastro.getIntent()).setup(estado).get();
        assertEquals("Yamaha", ((TextView) girada.findViewById(R.id.tvMarcaCadastro)).getText().toString());
        assertEquals("Factor 150", ((TextView) girada.findViewById(R.id.tvModeloCadastro)).getText().toString());
    }

    /**
     * NATIVE graphics mode is set for this test, the one in this file that calls contraste.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void semCombustivelOCadastroERecusado() throws Exception {
        Activity cadastro = launch(new Intent(CarroramaDelegate.getInstance(), CadastroVeiculoActivity.class));
        escolhe(cadastro, R.id.tvMarcaCadastro, R.id.lvMarcaModelo, "Ford");
        escolhe(cadastro, R.id.tvModeloCadastro, R.id.lvMarcaModelo, "Ka");
        // the chosen brand and model, painted white, read on their fields
        espera(300);
        // 3 is the lowest ratio the check accepts for each field.
        assertTrue(contraste((TextView) cadastro.findViewById(R.id.tvMarcaCadastro)) >= 3);
        assertTrue(contraste((TextView) cadastro.findViewById(R.id.tvModeloCadastro)) >= 3);
        escreve(cadastro, R.id.etApelidoCadastroVeiculo, "Ka");
        toca(cadastro, R.id.btSalvarDadosCadastroVeiculo);
        // First refusal: nickname, brand and model are set but no fuel has been chosen yet, and no
        // vehicle row is written.
        assertEquals("Por favor, informe um apelido, uma marca, um modelo e ao menos um combustível.", alerta());
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_veiculos"));

        // refused again without a nickname; the fuel taken off before the save is not kept
        combustiveis(cadastro, "Gasolina", "Etanol");
        escreve(cadastro, R.id.etApelidoCadastroVeiculo, "");
        toca(cadastro, R.id.btSalvarDadosCadastroVeiculo);
        assertEquals("Por favor, informe um apelido, uma marca, um modelo e ao menos um combustível.", alerta());
        // Fuels go from Gasolina and Etanol back to Gasolina alone, so the saved row must show
        // cb_etanol = 0.
        combustiveis(cadastro, "Gasolina");
        escreve(cadastro, R.id.etApelidoCadastroVeiculo, "Ka");
        toca(cadastro, R.id.btSalvarDadosCadastroVeiculo);
        esperaFechar(cadastro);
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_veiculos WHERE apelido = 'Ka' AND cb_gasolina = 1 AND cb_etanol = 0"));
    }
}
