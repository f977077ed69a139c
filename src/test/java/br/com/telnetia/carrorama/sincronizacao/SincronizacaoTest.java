/*
 * Checks that a queued fill-up reaches the stub server and comes back on a second device.
 * abastecimento seeds a vehicle and a fill-up and queues both through SyncManager, vehicle first.
 * The first test pushes the queue from the settings screen in manual mode, checks the server row
 * and the external id written back locally, then logs in on a fresh device and expects both
 * records to be pulled down. The second test skips the screens and runs the background SyncAdapter
 * directly, as the sync framework would.
 */
package br.com.telnetia.carrorama.sincronizacao;

import android.app.Activity;
import android.content.SyncResult;
import android.os.Bundle;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoActivity;
import br.com.telnetia.carrorama.sincronizacao.activity.SincronizacaoActivity;
import br.com.telnetia.carrorama.sincronizacao.adapter.SyncAdapter;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.sincronizacao.service.GenericAccountService;
import br.com.telnetia.carrorama.sincronizacao.service.SyncService;
import br.com.telnetia.carrorama.usuario.ContaTestBase;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SincronizacaoTest extends ContaTestBase {

    /** A vehicle and a fill-up saved and queued as CadastroVeiculoActivity and DadosAbastecimentoActivity do. */
    static Abastecimento abastecimento() {
        // Needs an active user; both tests call registra before this.
        int externo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().getId_usuario_externo_fk();
        CadastroVeiculo cv = new CadastroVeiculo();
        cv.setApelido("Fusca");
        cv.setGasolina(true);
        cv.setEspecie(1);
        cv.setMarca(161);
        cv.setModelo(1140);
        cv.setId_usuario_externo_fk(externo);
        int idVeiculo = CarroramaDatabase.getInstance().Veiculo().criaVeiculos(cv);
        // The vehicle is queued as read back from the database, not as the CadastroVeiculo that
        // was saved; the last argument is the vehicle id, and it is passed for the fill-up below
        // as well.
        Veiculo v = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(idVeiculo);
        SyncManager.getInstance().registerSync(v, idVeiculo, EnumSync.INSERT, idVeiculo);

        Abastecimento a = new Abastecimento();
        a.setId_veiculo(idVeiculo);
        a.setId_combustivel(1);
        a.setId_posto(1);
        a.setVl_total(150.0);
        a.setVl_litro(5.0);
        a.setQt_litros(30.0);
        a.setHodometro(12345);
        a.setDt_abastecimento("2026-12-01 10:00:00");
        a.setTanque_cheio(true);
        // The fill-up's own id must be set before registerSync, which receives it as the record's
        // id.
        a.setId_abastecimento(CarroramaDatabase.getInstance().Abastecimento().criaAbastecimento(a));
        SyncManager.getInstance().registerSync(a, a.getId_abastecimento(), EnumSync.INSERT, idVeiculo);
        return a;
    }

    /** Configurações -> "Sincronizar dados"; returns the sync screen. */
    static Activity telaSincronizacao() throws Exception {
        Activity config = launch(tela(ConfiguracaoActivity.class));
        ListView lista = config.findViewById(R.id.listOpcoes);
        // Row 1 of the options list is the sync entry; the view argument is null because only the
        // list's click handling is exercised.
        lista.performItemClick(null, 1, lista.getAdapter().getItemId(1));
        // ConfiguracaoActivity starts the sync screen for a result, so its intent comes from
        // getNextStartedActivityForResult.
        return launch(shadowOf(config).getNextStartedActivityForResult().intent);
    }

    @Test
    public void abastecimentoSobeESegundoAparelhoRecebe() throws Exception {
        registra("ana@teste.com", "segredo1");
        Abastecimento local = abastecimento();

        Activity sinc = telaSincronizacao();
        assertEquals(SincronizacaoActivity.class, sinc.getClass());
        // Chooses manual mode before saving, which is why the automatic-mode preference checked
        // below is false.
        toca(sinc, R.id.rlSyncManual);
        toca(sinc, R.id.btnSalvarSincronizacao);
        // Long wait so the upload to the stub server can finish.
        espera(4000);

        List<java.util.Map<String, String>> noServidor = StubServer.rows("ana@teste.com", "tb_abastecimentos");
        assertEquals(1, noServidor.size());
        assertEquals("12345", noServidor.get(0).get("hodometro"));
        Abastecimento comId = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoById(local.getId_abastecimento());
        // The server's external id was written back to the local row; it is compared as text
        // because the server row holds strings.
        assertEquals(noServidor.get(0).get("id_abastecimento_externo_fk"), String.valueOf(comId.getId_abastecimento_externo()));
        assertFalse(CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("UP_SyncModeAutomatic"));

        // A fresh database with the same server account, so logging in there must download the
        // data.
        outroAparelho();
        entra("ana@teste.com", "segredo1");

        List<Abastecimento> recebidos = CarroramaDatabase.getInstance().Abastecimento().consultarTodosAbastecimentos();
        assertEquals(1, recebidos.size());
        assertEquals(12345, recebidos.get(0).getHodometro());
        // The vehicle came down along with its fill-up.
        assertEquals(1, CarroramaDatabase.getInstance().Veiculo().consultarTodosVeiculos().size());
    }

    @Test
    public void syncAdapterEnviaAFilaEmSegundoPlano() throws Exception {
        registra("ana@teste.com", "segredo1");
        abastecimento();

        // The sync framework binds SyncService and runs its adapter on the app's account.
        Robolectric.setupService(SyncService.class);
        // The test expects setupService to have set the static sSyncAdapter, and reads that
        // private field by reflection so onPerformSync can be called directly.
        java.lang.reflect.Field f = SyncService.class.getDeclaredField("sSyncAdapter");
        f.setAccessible(true);
        ((SyncAdapter) f.get(null)).onPerformSync(GenericAccountService.GetAccount(SyncUtils.ACCOUNT_TYPE), new Bundle(),
                "br.com.telnetia.carrorama", null, new SyncResult());
        // Short wait for the upload to complete.
        espera(500);

        assertEquals(1, StubServer.rows("ana@teste.com", "tb_abastecimentos").size());
        // The upload went through the setSyncPackageV2/DATA call.
        assertTrue(StubServer.calls().contains("setSyncPackageV2/DATA"));
    }
}
